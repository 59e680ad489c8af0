/*
 * Shows the agreement checkbox and login button, and starts a WeChat authorization request when
 * the user taps login after agreeing. Tapping login shows a loading dialog and sends a SendAuth
 * request through the WeChat SDK. The dialog stays up until a local broadcast with action
 * LOGIN_BACK_ACTION arrives, and the receiver registered in initView turns that broadcast into
 * dismissLoading. The receiver is registered when the view is built and removed in onDestroyView,
 * so the dialog handling is tied to the fragment's view.
 */
package com.alretra.help.ui.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.alretra.help.HelpApplication;
import com.alretra.help.R;
import com.alretra.help.base.BaseFragment;
import com.alretra.help.utils.LoadingDialogHelper;
import com.alretra.help.utils.ToastUtils;

public class LoginFragment extends BaseFragment {

      @BindView(R.id.cb_agree)
      CheckBox cbAgree;
      @BindView(R.id.fl_login)
      FrameLayout flLogin;
      private static final String IS_CLOSE = "close";
      Unbinder unbinder;
      private LoadingDialogHelper mDialog;
      private BroadcastReceiver mLoginReceiver;

      @Override
      protected int getContentView() {
            return R.layout.activity_login;
      }

      /**
       * MineFragment calls this factory when the stored user type changes to 1 or below; it
       * returns a new LoginFragment with no arguments set.
       */
      public static LoginFragment getInstnce(boolean isClose) {
            LoginFragment fragment = new LoginFragment();
            return fragment;
      }

      @Override
      protected void initView(View view, Bundle savedInstanceState) {
            // Binds the annotated views to this fragment; the returned Unbinder is released in
            // onDestroyView.
            unbinder = ButterKnife.bind(this, view);
            mDialog = LoadingDialogHelper.create(getActivity());
            // Hides the loading dialog once the login result is broadcast back
            mLoginReceiver = new BroadcastReceiver() {
                  @Override
                  public void onReceive(Context context, Intent intent) {
                        if (mDialog != null) {
                              mDialog.dismissLoading();
                        }
                  }
            };
            // The receiver is registered with the activity's LocalBroadcastManager, so only
            // in-process broadcasts with this exact action string reach it.
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mLoginReceiver, new IntentFilter("LOGIN_BACK_ACTION"));
      }

      @Override
      public void onDestroyView() {
            // Unregistering before super.onDestroyView stops a late broadcast from reaching a
            // torn-down view. Unbinding comes last, and after it cbAgree and flLogin are null.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mLoginReceiver);
            super.onDestroyView();
            unbinder.unbind();
      }

      @OnClick({R.id.tv_protocal, R.id.fl_login})
      public void onViewClicked(View view) {
            // Both ids reach this method through the click binding; any other id falls through the
            // switch with no effect.
            switch (view.getId()) {
                  case R.id.tv_protocal:
                        Intent intent = new Intent(getActivity(), WebBlackActivity.class);
                        intent.putExtra(WebBlackActivity.TITLE, "用户协议");
                        // Because ID is set, WebBlackActivity fetches the page address for article
                        // 1 from the API instead of reading a URL extra.
                        intent.putExtra(WebBlackActivity.ID, "1");
                        startActivity(intent);
                        break;
                  case R.id.fl_login:
                        wxLogin();
                        break;
            }
      }

      /**
       * The checks run in order: agreement first, then whether the WeChat client is installed. The
       * loading dialog is shown and the request sent only when both pass, so a failed check never
       * leaves a dialog open.
       */
      private void wxLogin() {
            if (!cbAgree.isChecked()) {
                  showShortToast("你还没有同意用户协议");
                  return;
            }
            IWXAPI wxapi = WXAPIFactory.createWXAPI(getActivity(), HelpApplication.WX_APP_ID);
            if (!wxapi.isWXAppInstalled()) {
                  ToastUtils.showToast("你还没有安装微信客户端");
                  return;
            }
            mDialog.showLoading("");
            final SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo requests user-profile scope, and WeChat echoes state back in its
            // response so the reply can be matched to this request.
            req.scope = "snsapi_userinfo";
            req.state = "com.alretra.help";
            req.openId = HelpApplication.WX_APP_ID;
            // A second IWXAPI, created with signature checking turned on, sends the request; the
            // first instance only answers the install check.
            IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), HelpApplication.WX_APP_ID, true);
            api.sendReq(req);
      }
}
