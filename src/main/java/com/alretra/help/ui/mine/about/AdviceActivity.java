/*
 * Collects feedback text, shows its length against 120 as it is typed, and on the submit title
 * sends it with the user's id to the server. The request runs on the io scheduler and reports on
 * the main thread. The loading dialog shows on subscribe and is hidden on completion or error. A
 * reply with re above zero closes the screen with a success toast; otherwise the server's word is
 * toasted. The subscription is kept so onDestroy can dispose it.
 */
package com.alretra.help.ui.mine.about;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.alretra.help.HelpApplication;
import com.alretra.help.R;
import com.alretra.help.base.BaseActivity;
import com.alretra.help.bean.BaseBean;
import com.alretra.help.net.ApiManager;
import com.alretra.help.utils.LoadingDialogHelper;
import com.alretra.help.utils.StringUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class AdviceActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_advice)
    EditText etAdvice;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    /**
     * Holds the subscription of the most recent submit, for disposal in onDestroy; null until a
     * submit subscribes.
     */
    private Disposable mDisposable;
    private LoadingDialogHelper mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advice);
        ButterKnife.bind(this);
        tvTitle.setText("意见建议");
        tvSubTitle.setText("提交");
        etAdvice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length, e.g. 37 characters gives "37/120".
                tvCount.setText(s.length() + "/120");
            }
        });
        // Created in onCreate so it exists before any click can reach submit and before onDestroy
        // dismisses it.
        mDialog = LoadingDialogHelper.create(this);
    }


    @OnClick({R.id.iv_back, R.id.tv_sub_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_sub_title:
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        // Blank text, as judged by StringUtils.isBlank, sends nothing and shows no message.
        if (StringUtils.isBlank(etAdvice.getText().toString())) {
            return;
        }
        ApiManager.getInstance().getApi()
                .submitSuggest(HelpApplication.USER_ID,etAdvice.getText().toString())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                        mDialog.showLoading("");
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        onResultReceived(baseBean);
                    }

                    // re above zero counts as success; for zero or less the server's word field is
                    // shown and the screen stays open.
                    private void onResultReceived(BaseBean baseBean) {
                        if (baseBean.getRe() > 0) {
                            showShortToast("提交成功");
                            finish();
                        } else {
                            showShortToast(baseBean.getWord());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e);
                        // onError calls onComplete only to hide the dialog, because under the
                        // RxJava contract onComplete is not delivered after onError.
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
        // Null when submit never subscribed, for example when only blank text was entered.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        // Dismissed here as well because disposing stops further callbacks, so onComplete would
        // never hide the dialog.
        mDialog.dismissLoading();
        super.onDestroy();
    }
}
