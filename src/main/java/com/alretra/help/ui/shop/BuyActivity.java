/*
 * Order-confirmation screen: it binds its header views, and the submit button opens a PayDialog
 * while the back icon closes the screen.
 */
package com.alretra.help.ui.shop;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alretra.help.R;
import com.alretra.help.base.BaseActivity;
import com.alretra.help.customview.PayDialog;

public class BuyActivity extends BaseActivity {
    @BindView(R.id.tv_select)
    TextView tvTitle;
    @BindView(R.id.tv_submint)
    TextView tvSubmit;
    @BindView(R.id.tv_right)
    TextView tvRight;

    Unbinder bind;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy);
        // Binding has to come after setContentView, because the binder looks up the views in the
        // inflated layout.
        bind = ButterKnife.bind(this);
        tvTitle.setText("确认订单");
        tvRight.setText("");
    }

    @OnClick({R.id.iv_back, R.id.tv_submint})
    public void onClickedView(View view){
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submint:
                // The dialog gets this activity's class name and an empty string, and it is shown
                // with an empty tag.
                PayDialog.newInstance(BuyActivity.class.getName() , "").show(getSupportFragmentManager() , "");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view references and click listeners taken in onCreate.
        bind.unbind();
    }
}
