/*
 * Receives WeChat Pay results for the app. The launching intent, from onCreate or onNewIntent,
 * goes to IWXAPI.handleIntent, which calls onReq or onResp. onResp sends a local WX_PAY_SUCCESS
 * broadcast and then closes the screen, with a RESULT boolean extra added for pay responses.
 */
package com.alretra.help.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.alretra.help.HelpApplication;
import com.alretra.help.R;
import com.alretra.help.base.BaseActivity;
import com.alretra.help.utils.ToastUtils;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    @BindView(R.id.tv_tips)
    TextView tvTips;

    private IWXAPI mAPI;
    public static final String RESULT = "RESULT";
    public static final String WX_PAY_SUCCESS = "WX_PAY_SUCCESS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentity);
        ButterKnife.bind(this);
        mAPI = WXAPIFactory.createWXAPI(this, HelpApplication.WX_APP_ID, false);
        tvTips.setText("支付中...");
        handleIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so handleIntent reads the new callback and not the one that
        // first started the activity.
        setIntent(intent);
        handleIntent();
    }

    private void handleIntent() {
        mAPI.handleIntent(getIntent(), this);
    }


    @Override
    public void onReq(BaseReq baseReq) {
        LogUtils.d(baseReq);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtils.d(baseResp);
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(this);
        // Sent for every outcome under the same action, so receivers must check RESULT to tell
        // success from failure.
        Intent intent = new Intent(WX_PAY_SUCCESS);
        // Type 5 is the pay response. For other types the broadcast still goes out but carries no
        // RESULT extra.
        if (baseResp.getType() == 5) {
            // 0 means paid and -2 means the user cancelled. Any other code shows a generic error
            // toast and reports false.
            if (baseResp.errCode == 0) {
                intent.putExtra(RESULT, true);
            } else if (baseResp.errCode == -2) {
                //取消支付
                intent.putExtra(RESULT, false);
                finish();
            } else {
                ToastUtils.showToast("未知错误");
                intent.putExtra(RESULT, false);
            }
        }
        instance.sendBroadcast(intent);
        finish();
    }
}
