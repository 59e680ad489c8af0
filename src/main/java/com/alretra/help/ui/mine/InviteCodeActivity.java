package com.alretra.help.ui.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.alretra.help.R;
import com.alretra.help.bean.BaseBean;
import com.alretra.help.net.ApiManager;
import com.alretra.help.utils.LoadingDialogHelper;
import com.apkfuns.logutils.LogUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Takes a friend's invite code and sends it to invite/rewards, which grants the invite reward
 * once per account. On success the screen closes; the dashboard then learns the new invite flag
 * from its next user-info refresh.
 */
public class InviteCodeActivity extends LightBarAvtivity {

    private EditText etCode;
    private LoadingDialogHelper mDialog;
    private Disposable mDisposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_code);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("填写邀请码");
        etCode = findViewById(R.id.et_code);
        mDialog = LoadingDialogHelper.create(this);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.bt_commit).setOnClickListener(v -> commitCode());
    }

    private void commitCode() {
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showShortToast("请输入邀请码");
            return;
        }
        ApiManager.getInstance().getApi()
                .inputInviteCode(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                        mDialog.showLoading("");
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        handleResult(baseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e);
                        mDialog.dismissLoading();
                        showShortToast(getResources().getString(R.string.net_error_tips));
                    }

                    @Override
                    public void onComplete() {
                        mDialog.dismissLoading();
                    }
                });
    }

    /**
     * A positive re means the reward was granted; otherwise the server's word says why not (a
     * wrong code, or a reward already taken) and the code stays for correcting.
     */
    private void handleResult(BaseBean result) {
        if (result.getRe() > 0) {
            showShortToast(TextUtils.isEmpty(result.getWord()) ? "领取成功" : result.getWord());
            finish();
        } else {
            showShortToast(result.getWord());
        }
    }

    @Override
    protected void onDestroy() {
        mDialog.dismissLoading();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }
}
