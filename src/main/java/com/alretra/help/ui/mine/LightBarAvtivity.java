package com.alretra.help.ui.mine;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.alretra.help.base.BaseActivity;
import com.alretra.help.utils.LoadingDialogHelper;

/**
 * Base for screens with a white status bar and dark status-bar icons.
 */
public class LightBarAvtivity extends BaseActivity {

    /** The screen's loading dialog, made in onCreate. */
    protected LoadingDialogHelper mDilog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDilog = LoadingDialogHelper.create(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(Color.WHITE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
