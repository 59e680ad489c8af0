/*
 * Stand-in for Umeng share (com.umeng.socialize, not served by any registry): the base of the
 * app's WXEntryActivity, the screen WeChat returns to. It hands WeChat's intent to the WeChat SDK,
 * which calls onReq or onResp; as the library's own handler does for shares, both close the
 * screen. Subclasses override onResp for the responses they handle themselves.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent checks that the intent comes from WeChat; the app id is not needed for that
        wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), null, false);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        finish();
    }
}
