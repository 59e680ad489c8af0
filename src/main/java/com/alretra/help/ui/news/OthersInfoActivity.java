/*
 * Shows another user's profile. onCreate binds the views, creates the loading dialog, then reads
 * the ID extra. With a usable id it requests OthersInfo, shows the dialog while the request runs,
 * and fills the views from the reply. The id and the username from that reply are later passed on
 * to the publish, collect and status screens opened from this one. The request's Disposable is
 * kept so onDestroy can cancel it.
 */
package com.alretra.help.ui.news;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.alretra.help.R;
import com.alretra.help.base.BaseActivity;
import com.alretra.help.bean.OthersInfo;
import com.alretra.help.net.ApiManager;
import com.alretra.help.ui.mine.collect.CollectActivity;
import com.alretra.help.ui.mine.publish.MinePublishActivity;
import com.alretra.help.ui.mine.state.MineStateActivity;
import com.alretra.help.utils.LoadingDialogHelper;
import com.alretra.help.utils.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class OthersInfoActivity extends BaseActivity {
    /**
     * ID is read from the incoming intent; both keys are written into every intent this screen
     * starts.
     */
    public static final String ID = "ID";
    public static final String USER_NAME = "USER_NAME";
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_wx)
    TextView tvWx;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.ll_publish)
    LinearLayout llPublish;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.tv_status)
    TextView tvStatus;

    private String id;
    /**
     * Set only by a successful reply, so it is null if the request failed or has not finished.
     */
    private String userName;
    private LoadingDialogHelper mDialog;
    private Disposable mDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_others_info);
        ButterKnife.bind(this);
        // Created before handIntent because subscribe calls onSubscribe right away, and
        // onSubscribe shows this dialog.
        mDialog = LoadingDialogHelper.create(this);
        handIntent(getIntent());
    }

    /**
     * An empty or missing id closes the screen without a request.
     */
    private void handIntent(Intent intent) {
        // Stored in the field as well, because onViewClicked passes it on.
        id = intent.getStringExtra(ID);
        if (TextUtils.isEmpty(id)) {
            finish();
            return;
        }
        requestInfo(id);
    }

    private void requestInfo(String userId) {
        ApiManager.getInstance().getApi()
                .getOthersInfo(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OthersInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                        mDialog.showLoading("");
                    }

                    @Override
                    public void onNext(OthersInfo othersInfo) {
                        handleInfo(othersInfo);
                    }

                    public void handleInfo(OthersInfo othersInfo) {
                        // Success needs both re above zero and non-null data. Otherwise the
                        // server's word text is shown as a toast: for example, re of 0 shows the
                        // toast even if data is present.
                        if (othersInfo.getRe() > 0 && othersInfo.getData() != null) {
                            Glide.with(OthersInfoActivity.this).load(StringUtils.addHttpPrefix(othersInfo.getData().getHeadImg())).into(
                                    ivAvatar);
                            userName = othersInfo.getData().getUsername();
                            tvName.setText(othersInfo.getData().getUsername());
                            tvWx.setText(othersInfo.getData().getWxNickname());
                            tvAddress.setText(othersInfo.getData().getTownDesc());
                            tvPublish.setText(String.valueOf(othersInfo.getData().getLocalInfoCount()));
                            tvMobile.setText(othersInfo.getData().getMobile());
                            // Type 3 shows the publish row and the merchant label. Any other type
                            // gets the ordinary-user label and leaves the publish row at its
                            // layout visibility.
                            if (othersInfo.getData().getType() == 3) {
                                llPublish.setVisibility(View.VISIBLE);
                                tvType.setText("商户");
                            } else {
                                tvType.setText("普通用户");
                            }
                        } else {
                            showShortToast(othersInfo.getWord());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e);
                        showShortToast(getResources().getString(R.string.net_error_tips));
                        // RxJava ends a stream with either onError or onComplete, never both, so
                        // the dialog is dismissed here by calling onComplete directly.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        mDialog.dismissLoading();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Null when no request was subscribed, for example after finish on an empty id; disposing
        // stops a late callback from touching views of a destroyed activity.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        mDialog.dismissLoading();
        super.onDestroy();
    }

    @OnClick({R.id.iv_back, R.id.ll_publish, R.id.tv_collect, R.id.tv_status})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.iv_back:
                // Back leaves intent null, so nothing is started below.
                onBackPressed();
                break;
            case R.id.ll_publish:
                intent = new Intent(this, MinePublishActivity.class);
                break;
            case R.id.tv_collect:
                intent = new Intent(this, CollectActivity.class);
                break;
            case R.id.tv_status:
                intent = new Intent(this, MineStateActivity.class);
                break;
        }
        // userName may still be null here if the profile did not load.
        if (intent != null) {
            intent.putExtra(ID, id);
            intent.putExtra(USER_NAME, userName);
            startActivity(intent);
        }
    }
}
