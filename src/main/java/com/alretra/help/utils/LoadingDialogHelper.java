package com.alretra.help.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alretra.help.R;

/**
 * A spinner dialog shown over a screen while it waits for the server. One helper is made per
 * screen and shown and dismissed as often as needed.
 */
public class LoadingDialogHelper {

    private final Context mContext;
    private final Dialog mDialog;
    private final TextView mMessage;

    private LoadingDialogHelper(Context context) {
        mContext = context;
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_progress);
        // Back still closes it; a stray tap beside it does not.
        mDialog.setCanceledOnTouchOutside(false);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mMessage = mDialog.findViewById(R.id.tv_loading_message);
    }

    /**
     * The context must be an activity, since the dialog is shown in its window.
     */
    public static LoadingDialogHelper create(Context context) {
        return new LoadingDialogHelper(context);
    }

    /**
     * Shows the spinner with the message below it; an empty message shows the spinner alone.
     * Nothing is shown once the activity is finishing.
     */
    public void showLoading(String message) {
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            mMessage.setVisibility(View.GONE);
        } else {
            mMessage.setText(message);
            mMessage.setVisibility(View.VISIBLE);
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * Safe to call when nothing is shown.
     */
    public void dismissLoading() {
        if (mDialog.isShowing()) {
            try {
                mDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The activity's window is already gone, and the dialog with it.
            }
        }
    }
}
