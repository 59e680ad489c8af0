/*
 * Binds a phone number to the account in two steps: request a verification code, then submit the
 * number and code when the host's subtitle action calls onSubClicked. The send button is enabled
 * only while the phone text passes StringUtils.isPhoneNumber, and a tap locks it behind a
 * 60-second countdown driven by an interval stream; a failed send request ends the countdown
 * early. Every subscription goes into one CompositeDisposable that is disposed with the view.
 * After a successful bind, the shared MineViewModel reloads the profile and the fragment pops back
 * to the info screen.
 */
package com.alretra.help.ui.mine.info;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alretra.help.R;
import com.alretra.help.base.BaseFragment;
import com.alretra.help.bean.BaseBean;
import com.alretra.help.net.ApiManager;
import com.alretra.help.utils.LoadingDialogHelper;
import com.alretra.help.utils.StringUtils;
import com.alretra.help.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class PhoneNumFragment extends BaseFragment implements SubTitleClickListener{
    @BindView(R.id.et_phone)
    EditText  etPhone;
    @BindView(R.id.bt_send)
    Button    btSend;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    Unbinder unbinder;

    public static final String TITLE = "手机验证";
    public static final String SUB_TITLE = "完成";

    private MineViewModel mViewModel;
    /**
     * The countdown subscription is kept apart from the others so it can be disposed alone, after
     * 60 ticks or on a send error, without cancelling other requests.
     */
    private Disposable mTimer;
    /**
     * Created in initView and disposed in onDestroyView; a new one is built each time the view is
     * created.
     */
    private CompositeDisposable mDisposables;
    private LoadingDialogHelper mDialog;

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, rootView);
        mDisposables = new CompositeDisposable();
        // Activity scope shares the profile with MineInfoFragment, so the reload after binding
        // redraws that screen.
        mViewModel = ViewModelProviders.of(getActivity()).get(MineViewModel.class);
        mDialog = LoadingDialogHelper.create(this.getActivity());

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-checked after every edit, so the button's enabled state follows the current
                // text.
                if(StringUtils.isPhoneNumber(s.toString())){
                    btSend.setEnabled(true);
                }else{
                    btSend.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_phone_num;
    }

    @OnClick(R.id.bt_send)
    public void onViewClicked() {

        // The countdown starts before the request because interval calls onSubscribe
        // synchronously, so mTimer is already set if the request's onError disposes it.
        timer();
        btSend.setEnabled(false);
        // "60S" is shown right away because the first interval tick arrives only after one second.
        btSend.setText("60S");
        ApiManager.getInstance().getApi().getVerifyCode(etPhone.getText().toString())
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Observer<BaseBean>() {
                      @Override
                      public void onSubscribe(Disposable d) {
                          mDisposables.add(d);
                      }

                      @Override
                      public void onNext(BaseBean baseBean) {
                          onResult(baseBean);
                      }

                      @Override
                      public void onError(Throwable e) {
                          // On a network failure the countdown stops and the button is restored,
                          // so the user can retry at once.
                          mTimer.dispose();
                          btSend.setText(getResources().getString(R.string.get_verify_code));
                          btSend.setEnabled(true);
                          showShortToast(getResources().getString(R.string.net_error_tips));
                      }

                      @Override
                      public void onComplete() {

                      }

                      private void onResult(BaseBean baseBean){
                          // A refusal from the server only shows its word message; the countdown
                          // keeps running.
                          if(baseBean.getRe() <= 0){
                              showShortToast(baseBean.getWord());
                          }
                      }

                  });
    }

    private void timer(){
        // Emits 0, 1, 2... once per second on the computation scheduler, then switches to the main
        // thread because onTick touches the button.
        Observable.interval(1, TimeUnit.SECONDS, Schedulers.computation())
           .observeOn(AndroidSchedulers.mainThread())
           .subscribe(new Observer<Long>() {
               @Override
               public void onSubscribe(Disposable d) {
                   mTimer = d;
                   mDisposables.add(d);
               }

               @Override
               public void onNext(Long aLong) {
                   onTick(aLong);
               }

               @Override
               public void onError(Throwable e) {
                   com.apkfuns.logutils.LogUtils.e(e);
               }

               @Override
               public void onComplete() {

               }

               private void onTick(Long time){
                   // Tick n arrives about n+1 seconds after the tap and shows 60-n: tick 0 shows
                   // "60S", tick 59 shows "1S", and tick 60, about 61 seconds in, restores the
                   // label and ends the timer.
                   if(time >= 60){
                       btSend.setText(getResources().getString(R.string.get_verify_code));
                       btSend.setEnabled(true);
                       mTimer.dispose();
                   }else{
                       btSend.setText(String.valueOf(60 - time) + "S");
                   }
               }
           });
    }

    @Override
    public void onDestroyView() {
        // Dialog and subscriptions are torn down before unbind nulls the views, so no late
        // callback touches a cleared view.
        mDialog.dismissLoading();
        mDisposables.dispose();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        mViewModel.setTitle(TITLE);
        // Shows the action text that leads to onSubClicked; MineInfoFragment clears it in its own
        // onStart when this fragment is popped.
        mViewModel.setSubTitle(SUB_TITLE);
    }

    @Override
    public void onSubClicked(View view) {
        //网络验证电话号码
        if(TextUtils.isEmpty(etVerifyCode.getText())){
            ToastUtils.showToast("请输入验证码");
        }else if(TextUtils.isEmpty(etPhone.getText())){
            ToastUtils.showToast("请输入手机号");
        }else {
            //发起网络请求,提交验证
            mDialog.showLoading("");
            ApiManager.getInstance().getApi()
                      .bindMobile(etPhone.getText().toString(), etVerifyCode.getText().toString())
                      .subscribeOn(Schedulers.io())
                      .observeOn(AndroidSchedulers.mainThread())
                      .subscribe(new Observer<BaseBean>() {
                          @Override
                          public void onSubscribe(Disposable d) {
                              mDisposables.add(d);
                          }

                          @Override
                          public void onNext(BaseBean baseBean) {
                               onResult(baseBean);
                          }

                          @Override
                          public void onError(Throwable e) {
                              showShortToast(getResources().getString(R.string.net_error_tips));
                              // After onError the stream never calls onComplete, so it is called
                              // by hand to share the dialog dismissal.
                              onComplete();
                          }

                          @Override
                          public void onComplete() {
                              mDialog.dismissLoading();
                          }

                          private void onResult(BaseBean baseBean){
                              mDialog.dismissLoading();
                              if(baseBean.getRe() > 0){
                                  // Success reloads the shared profile, so the info screen it pops
                                  // back to shows the new number.
                                  mViewModel.loadUserInfo();
                                  // Pops back to the info screen, which then shows the reloaded
                                  // profile.
                                  getActivity().getSupportFragmentManager().popBackStack();
                              }else {
                                  showShortToast(baseBean.getWord());
                              }
                          }

                      });
        }

    }
}
