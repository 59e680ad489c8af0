/*
 * Shows the logged-in user's profile panel (avatar, name, level, point balance, cash, invite
 * status, a publish entry and an unread-message dot) and turns taps on its entries into screen
 * launches or actions. initView loads the cached user from UserManager, draws it through
 * initUserInfo, and registers a preferences listener that toggles the message dot when the unread
 * count changes. Each onStart while the fragment is visible, getUserInfo asks the server again,
 * and handleUserInfo saves and redraws when the answer differs from what is shown. onDestroyView
 * cancels that request and unregisters the listener before the views are unbound, and logout
 * clears the stored user on success.
 */
package com.alretra.help.ui.mine;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.alretra.help.HelpApplication;
import com.alretra.help.R;
import com.alretra.help.base.BaseFragment;
import com.alretra.help.bean.BaseBean;
import com.alretra.help.bean.UserInfo;
import com.alretra.help.net.ApiManager;
import com.alretra.help.ui.mine.about.AboutActivity;
import com.alretra.help.ui.mine.cash.CashActivity;
import com.alretra.help.ui.mine.collect.CollectActivity;
import com.alretra.help.ui.mine.info.MineInfoActivity;
import com.alretra.help.ui.mine.msg.MsgActivity;
import com.alretra.help.ui.mine.order.MyOrderActivity;
import com.alretra.help.ui.mine.point.MyPointActivity;
import com.alretra.help.ui.mine.point.PointDeatilActivity;
import com.alretra.help.ui.mine.publish.MinePublishActivity;
import com.alretra.help.ui.mine.signin.SignInActivity;
import com.alretra.help.ui.mine.state.MineStateActivity;
import com.alretra.help.utils.LoadingDialogHelper;
import com.alretra.help.utils.StringUtils;
import com.alretra.help.utils.ToastUtils;
import com.alretra.help.utils.UserManager;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AfterLoginFragment extends BaseFragment {

    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_point_balance)
    TextView tvPointBalance;
    @BindView(R.id.tv_cash)
    TextView tvCash;
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    @BindView(R.id.ll_input_code)
    LinearLayout llInputCode;
    @BindView(R.id.tv_invite_status)
    TextView tvInviteStatus;
    @BindView(R.id.ll_publish)
    LinearLayout llPublish;
    @BindView(R.id.iv_msg_point)
    ImageView ivMsgPoint;

    /**
     * Set when the views are bound and released in onDestroyView; the fragment's view fields are
     * only valid between those two points.
     */
    Unbinder unbinder;
    /**
     * User data currently on screen: starts as the cached copy and is replaced by server data when
     * handleUserInfo sees a difference.
     */
    private UserInfo.DataBean mUserInfo;
    private LoadingDialogHelper mDialog;
    /**
     * Kept in a field so the exact same instance can be passed to unregister in onDestroyView; the
     * field also holds a strong reference, since SharedPreferences does not.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener mSpListener;
    /**
     * Holds only the user-info request's subscription, which onDestroyView disposes; the logout
     * request is not tracked here.
     */
    private Disposable mDisposable;
    /**
     * Head image last handed to Glide, so a redraw after a refresh reloads the avatar only when
     * the image value changes.
     */
    private String oldImg = "";

    @Nullable
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Views must be bound before initView runs, because initUserInfo and the preferences
        // listener write straight into them.
        unbinder = ButterKnife.bind(this, view);
        initView();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_after_login;
    }

    private void initView() {
        // Created once here and reused by every logout request for its loading indicator.
        mDialog = LoadingDialogHelper.create(getActivity());
        // initUserInfo dereferences this right away, so this path expects a user to be stored
        // already.
        mUserInfo = UserManager.getInstance().loadUserInfo();
        mSpListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
                // The listener fires for every key written to these preferences, so everything
                // except the unread count key is ignored; a count above 0 shows the dot, and 0 or
                // a missing key (default 0) hides it.
                if ("UnReadMsgCount".equals(key)) {
                    LogUtils.d(key);
                    if (sp.getInt(key, 0) > 0) {
                        ivMsgPoint.setVisibility(View.VISIBLE);
                    } else {
                        ivMsgPoint.setVisibility(View.INVISIBLE);
                    }
                }
            }
        };
        // Registered only after the listener exists, and paired with the unregister call in
        // onDestroyView so it cannot touch unbound views.
        UserManager.getInstance().getPrefs().registerOnSharedPreferenceChangeListener(mSpListener);

        // Draws the cached data at once, so the screen is filled before any server refresh
        // arrives.
        initUserInfo();
    }

    /**
     * Pushes mUserInfo into the views; it runs once from initView and again each time
     * handleUserInfo accepts changed data.
     */
    private void initUserInfo() {
        // TextUtils.equals keeps a null head image, or an oldImg left null by one, from throwing.
        if (!TextUtils.equals(oldImg, mUserInfo.getHeadImg())) {
            LogUtils.d(mUserInfo.getHeadImg());
            oldImg = mUserInfo.getHeadImg();
            // The head image goes through StringUtils.addHttpPrefix before Glide loads it into the
            // circular avatar.
            Glide.with(this).load(StringUtils.addHttpPrefix(mUserInfo.getHeadImg())).into(ivAvatar);
        }

        tvName.setText(mUserInfo.getUsername());
        // A score level of 3, for example, shows as "LV3".
        tvLevel.setText("LV" + String.valueOf(mUserInfo.getScoreLevel()));
        tvPointBalance.setText(String.valueOf(mUserInfo.getSum()));
        // Formats money with two decimals using the default locale, so a value of 12.5 shows as
        // 12.50, and 3 shows as 3.00.
        tvCash.setText(String.format("%.2f", Double.valueOf(mUserInfo.getMoney())));

        // An invite flag of 1 disables the invite-code row, so its taps no longer reach
        // onViewClicked, and changes the status text.
        if (mUserInfo.getInviteFlag() == 1) {
            llInputCode.setEnabled(false);
            tvInviteStatus.setText("已获得奖励");
        }

        // The publish entry appears only for users of type 3 who also have a mobile number; GONE
        // removes its space from the layout, unlike INVISIBLE below.
        if (mUserInfo.getType() == 3 && !TextUtils.isEmpty(mUserInfo.getMobile())) {
            llPublish.setVisibility(View.VISIBLE);
        } else {
            llPublish.setVisibility(View.GONE);
        }

        // Sets the dot's starting state from the server's unread count; later changes arrive
        // through the preferences listener.
        if (mUserInfo.getUnOpenMessageNums() > 0) {
            ivMsgPoint.setVisibility(View.VISIBLE);
        } else {
            ivMsgPoint.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // isVisible is false while the fragment is hidden or not attached, so only a fragment that
        // is on screen refreshes the user on start.
        if (isVisible()) {
            getUserInfo();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels an in-flight user-info request so that handleUserInfo is not called after the
        // views have been unbound.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        // Unregistering before unbind keeps the listener from touching ivMsgPoint after the
        // binding has set it to null.
        UserManager.getInstance().getPrefs().unregisterOnSharedPreferenceChangeListener(mSpListener);
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * One handler for every listed id; iv_private_msg and tv_private_msg have no case in the
     * switch, so tapping them starts nothing.
     */
    @OnClick({R.id.iv_private_msg, R.id.tv_private_msg, R.id.tv_msg, R.id.iv_msg, R.id.ll_sign,
            R.id.ll_invite_award, R.id.ll_input_code, R.id.ll_active_award, R.id.ll_order, R.id.ll_publish,
            R.id.ll_mine_state, R.id.tv_level, R.id.ll_collect, R.id.tv_logout, R.id.iv_avatar, R.id.tv_name,
            R.id.ll_point, R.id.ll_cash, R.id.tv_point_detail, R.id.tv_about
    })
    public void onViewClicked(View v) {
        // Stays null when a case runs an action instead (WeChat login, logout) or when the login
        // gate refuses, so nothing is started.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.iv_avatar:
            case R.id.tv_level:
            case R.id.tv_name:
                // Tapping the avatar, name or level opens the profile when IS_LOGIN is set;
                // otherwise it starts WeChat login instead.
                if (HelpApplication.IS_LOGIN) {
                    intent = new Intent(getActivity(), MineInfoActivity.class);
                } else {
                    wxLogin();
                }
                break;
            case R.id.ll_point:
                if (handLogin()) {
                    intent = new Intent(getActivity(), MyPointActivity.class);
                }
                break;
            case R.id.tv_point_detail:
                if (handLogin()) {
                    intent = new Intent(getActivity(), PointDeatilActivity.class);
                }
                break;
            case R.id.ll_cash:
                if (handLogin()) {
                    intent = new Intent(getActivity(), CashActivity.class);
                }
                break;
            case R.id.tv_msg:
            case R.id.iv_msg:
                if (handLogin()) {
                    intent = new Intent(getActivity(), MsgActivity.class);
                }
                break;
            case R.id.ll_collect:
                if (handLogin()) {
                    intent = new Intent(getActivity(), CollectActivity.class);
                }
                break;
            // Logout sends a request instead of opening a screen, so intent stays null.
            case R.id.tv_logout:
                if (handLogin()) {
                    loginOut();
                }
                break;
            // The about screen opens without going through handLogin.
            case R.id.tv_about:
                intent = new Intent(getActivity(), AboutActivity.class);
                break;
            case R.id.ll_invite_award:
                if (handLogin()) {
                    intent = new Intent(getActivity(), InviteRewardActivity.class);
                }
                break;
            case R.id.ll_active_award:
                if (handLogin()) {
                    intent = new Intent(getActivity(), ActiveRewardActivity.class);
                }
                break;
            // Orders also open without going through handLogin.
            case R.id.ll_order:
                intent = new Intent(getActivity(), MyOrderActivity.class);
                break;
            case R.id.ll_mine_state:
                if (handLogin()) {
                    intent = new Intent(getActivity(), MineStateActivity.class);
                }
                break;
            case R.id.ll_sign:
                if (handLogin()) {
                    intent = new Intent(getActivity(), SignInActivity.class);
                }
                break;
            case R.id.ll_input_code:
                if (handLogin()) {
                    intent = new Intent(getActivity(), InviteCodeActivity.class);
                }
                break;
            case R.id.ll_publish:
                if (handLogin()) {
                    intent = new Intent(getActivity(), MinePublishActivity.class);
                }
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Toasts when the WeChat app is missing; otherwise sends a SendAuth request asking for the
     * snsapi_userinfo scope, with a fixed state string that WeChat sends back in its reply. The
     * reply is not handled in this method.
     */
    private void wxLogin() {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(getActivity(), HelpApplication.WX_APP_ID);
        if (!wxapi.isWXAppInstalled()) {
            ToastUtils.showToast("你还没有安装微信客户端");
        } else {
            // 发送授权请求
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "com.alretra.help";
            req.openId = HelpApplication.WX_APP_ID;
            IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), HelpApplication.WX_APP_ID, true);
            api.sendReq(req);
        }
    }

    // The login check is currently always satisfied.
    private boolean handLogin() {
        return true;
    }

    /**
     * Runs the request on the io scheduler and delivers results on the main thread, so that
     * handleUserInfo can update views; errors are only logged, leaving the cached data on screen.
     */
    private void getUserInfo() {
        ApiManager.getInstance().getApi().getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(UserInfo userInfo) {
                        handleUserInfo(userInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void handleUserInfo(UserInfo userInfo) {
        // A re value above 0 marks success; otherwise only the server's word message is logged and
        // nothing on screen changes.
        if (userInfo.getRe() > 0) {
            // Compares with DataBean.equals, so identical data is neither saved again nor redrawn.
            if (mUserInfo == null || !mUserInfo.equals(userInfo.getData())) {
                UserManager.getInstance().saveUserInfo(userInfo.getData());
                // Redraws only when the data has changed, which also leaves the avatar alone
                // unless its image changed.
                if (!mUserInfo.equals(userInfo.getData())) {
                    mUserInfo = userInfo.getData();
                    initUserInfo();
                }
            }
        } else {
            LogUtils.d(userInfo.getWord());
        }
    }

    /**
     * The loading dialog is shown once the request is subscribed and hidden in onComplete; onError
     * calls onComplete, so a failed logout also hides it.
     */
    private void loginOut() {
        ApiManager.getInstance().getApi().logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDialog.showLoading("");
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        handleLogout(baseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e);
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        mDialog.dismissLoading();
                    }
                });
    }

    /**
     * On success, clears the stored user and the global login flag but does not touch this
     * fragment's views; on failure, shows the server's word message in a toast.
     */
    private void handleLogout(BaseBean baseBean) {
        if (baseBean.getRe() > 0) {
            UserManager.getInstance().clearUserInfo();
            HelpApplication.IS_LOGIN = false;
        } else {
            showShortToast(baseBean.getWord());
        }
    }
}
