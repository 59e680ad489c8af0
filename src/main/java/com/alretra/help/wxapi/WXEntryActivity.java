/*
 * Receives WeChat callbacks and turns a login authorization into an app session. onResp handles
 * only auth responses and passes every other type to the superclass. A successful code goes with
 * the device token to the backend on an io thread, and the reply is handled on the main thread.
 * There the user is saved, the default address is made global and the account is registered with
 * the Cyan SDK. LOGIN_BACK_ACTION is sent by local broadcast, and the activity finishes on failure
 * or when the request stream completes.
 */
package com.alretra.help.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.sohu.cyan.android.sdk.api.CallBack;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.AccountInfo;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;
import com.alretra.help.HelpApplication;
import com.alretra.help.R;
import com.alretra.help.bean.UserInfo;
import com.alretra.help.net.ApiManager;
import com.alretra.help.utils.GlobalConfig;
import com.alretra.help.utils.ToastUtils;
import com.alretra.help.utils.UserManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class WXEntryActivity extends WXCallbackActivity {

    /**
     * Sent twice in a successful login: once when the auth response arrives and once after the
     * Cyan account is set.
     */
    public static final String LOGIN_BACK_ACTION = "LOGIN_BACK_ACTION";

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.tv_tips)
    TextView tvTips;

    private IWXAPI mAPI;
    /**
     * Kept so onDestroy can cancel a request that is still running.
     */
    private Disposable mLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentity);
        ButterKnife.bind(this);
        // The third argument turns off the WeChat signature check.
        mAPI = WXAPIFactory.createWXAPI(this, HelpApplication.WX_APP_ID, false);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtils.d(baseResp);

        //微信登录
        if (baseResp.getType() == 1) {
            // Type 1 is the WeChat send-auth response, and the cast depends on the type test
            // above.
            String code = ((SendAuth.Resp) baseResp).code;

            // Sent before errCode is checked, so listeners get it whether authorization succeeded
            // or not.
            LocalBroadcastManager instance = LocalBroadcastManager.getInstance(this);
            Intent intent = new Intent();
            intent.setAction(LOGIN_BACK_ACTION);
            instance.sendBroadcast(intent);

            // Only 0 starts the backend login. -4, -2 and any other code just close the activity.
            switch (baseResp.errCode) {
                case 0://认证成功
                    wxLogin(code);
                    break;
                case -4://认证被否认
                case -2://取消登录
                default:
                    loginFail();
                    break;
            }
        } else {
            super.onResp(baseResp);
        }
    }

    /**
     * Closes the activity without showing the user any message.
     */
    private void loginFail() {
        LogUtils.d("finished");
        finish();
    }

    /**
     * The device token goes with the one-time auth code so the backend can link this device to the
     * account.
     */
    private void wxLogin(String code) {
        LogUtils.d(HelpApplication.getDeviceToken());
        ApiManager
                .getInstance()
                .getApi()
                .wxLogin(code, HelpApplication.getDeviceToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserInfo>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mLogin = disposable;
                    }

                    @Override
                    public void onNext(UserInfo userInfo) {
                        handleLogin(userInfo);
                    }

                    public void handleLogin(UserInfo info) {
                        // A positive re means the backend accepted the code. Otherwise the
                        // server's word is shown as a toast, and onComplete still finishes the
                        // activity.
                        if (info.getRe() > 0) {
                            HelpApplication.IS_LOGIN = true;
                            UserManager.getInstance().saveUserInfo(info.getData());
                            // The address id is kept as text, so a default id of 0 becomes "0".
                            GlobalConfig.addressId = String.valueOf(info.getData().getDefaultAddressId());
                            UserInfo.DataBean data = info.getData();
                            // Uses the WeChat nickname rather than the stored username as the Cyan
                            // display name.
                            cYLogin(data.getId(), data.getWxNickname(), data.getHeadImg());
                        } else {
                            ToastUtils.showToast(info.getWord());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LogUtils.e(throwable);
                        ToastUtils.showToast(getResources().getString(R.string.net_error_tips));
                    }

                    @Override
                    public void onComplete() {
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the backend call if the activity goes away before the reply comes.
        if (mLogin != null && !mLogin.isDisposed()) {
            mLogin.dispose();
        }
    }

    /**
     * Maps the backend user id, name and avatar onto a Cyan AccountInfo, with the backend id as
     * isv_refer_id.
     */
    private void cYLogin(String id, String nickname, String imageUrl) {
        AccountInfo info = new AccountInfo();
        info.isv_refer_id = id;
        info.nickname = nickname;
        info.img_url = imageUrl;
        LogUtils.d("id:" + info.isv_refer_id + "\nname:" + info.nickname + "\nimageUrl:" + info.img_url);
        CyanSdk.getInstance(this).setAccountInfo(info, new CallBack() {
            @Override
            public void success() {
                // A second LOGIN_BACK_ACTION broadcast follows here, once the comment account is
                // ready.
                LogUtils.d("=====login scueess===");

                LocalBroadcastManager instance = LocalBroadcastManager.getInstance(WXEntryActivity.this);
                Intent intent = new Intent();
                intent.setAction(LOGIN_BACK_ACTION);
                instance.sendBroadcast(intent);
            }

            @Override
            public void error(CyanException e) {
                // A Cyan failure is only logged. The app login saved earlier stays in place.
                LogUtils.e(e.getMessage());
            }
        });
    }
}
