/*
 * Holds the sign-in screen's state and network calls as LiveData that SignInActivity observes.
 * loadData fetches the sign record and the reward box together, sign and openBox send user
 * actions, and a reply whose getRe() is not above zero shows its getWord() as a toast. The box
 * countdown runs on a one-second interval that posts the remaining seconds and flips boxOpened to
 * true when it reaches zero. All subscriptions go into one CompositeDisposable, cleared when the
 * view model is cleared.
 */
package com.alretra.help.ui.mine.signin;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.apkfuns.logutils.LogUtils;
import com.alretra.help.R;
import com.alretra.help.bean.BaseBean;
import com.alretra.help.bean.BoxDetail;
import com.alretra.help.bean.SignBack;
import com.alretra.help.bean.SignInfo;
import com.alretra.help.net.ApiManager;
import com.alretra.help.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class SignViewModel extends AndroidViewModel {

    public MutableLiveData<SignInfo.DataBean> signInfo = new MutableLiveData<>();
    public MutableLiveData<Long> countdownSeconds = new MutableLiveData<>();
    // 0: loading, 1: finished, 2: failed
    public MutableLiveData<Integer> loadState = new MutableLiveData<>();
    public MutableLiveData<Boolean> boxOpened = new MutableLiveData<>();
    /**
     * Collects every request and countdown subscription so onCleared can stop them together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Seconds left until the box opens, decremented by the countdown ticks.
     */
    private long remainingSeconds;
    /**
     * Current countdown subscription, kept so a new countdown can stop the old one first.
     */
    private Disposable countdownDisposable;

    public SignViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadData() {
        loadState.setValue(0);
        // Both requests run at once; results arrive in either order, each is routed by its type,
        // and onComplete fires only after both have completed.
        Observable.merge(
                ApiManager.getInstance().getApi().getSignInfo(),
                ApiManager.getInstance().getApi().getBoxDetail()
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        handleResult(baseBean);
                    }

                    public void handleResult(BaseBean result){
                        if (result.getRe() > 0) {
                            if (result instanceof SignInfo) {
                                signInfo.setValue(((SignInfo) result).getData());
                            } else if (result instanceof BoxDetail) {
                                BoxDetail boxDetail = (BoxDetail) result;
                                // Flag 0 means still closed, so a countdown starts from close time
                                // minus server time, which startCountdown divides by 1000 into
                                // seconds; only flag 1 marks the box as open.
                                if (boxDetail.getData().getFlag() == 0) {
                                    startCountdown(boxDetail.getData().getLongtimeClose() -
                                            boxDetail.getData().getLongtimeServer());
                                }
                                boxOpened.setValue(boxDetail.getData().getFlag() == 1);
                            }
                        } else {
                            ToastUtils.showToast(result.getWord());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure of either request ends the merged stream, so the dialog is
                        // dismissed through state 2 and the other result may never arrive.
                        loadState.setValue(2);
                        LogUtils.e(e);
                    }

                    @Override
                    public void onComplete() {
                        loadState.setValue(1);

                    }
                });
    }

    public void sign() {
        ApiManager.getInstance().getApi().sign()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SignBack>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(SignBack signBack) {
                        handleResult(signBack);
                    }

                    public void handleResult(SignBack result){
                        if (result.getRe() > 0) {
                            // Updates the loaded record in place with the server's new count and
                            // today = 1, then sets it again so the observer redraws; this relies
                            // on loadData having already delivered a value.
                            SignInfo.DataBean value = signInfo.getValue();
                            value.setCount(result.getData().getCount());
                            value.setToday(1);
                            signInfo.setValue(value);
                        } else {
                            ToastUtils.showToast(result.getWord());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e);
                        ToastUtils.showToast(getApplication().getApplicationContext().getResources().getString(R.string.net_error_tips));

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void openBox() {

        ApiManager.getInstance().getApi().getBoxReward()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BoxDetail>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BoxDetail boxDetail) {
                        handleResult(boxDetail);
                    }

                    public void handleResult(BoxDetail result){
                        if (result.getRe() > 0) {
                            // A successful open restarts the countdown for the next box and marks
                            // it closed before showing the reward.
                            startCountdown(result.getData().getLongtimeClose() -
                                    result.getData().getLongtimeServer());
                            boxOpened.setValue(false);
                            ToastUtils.showToast("恭喜你获得" + result.getData().getRewardsNum() + "积分");
                        } else {
                            ToastUtils.showToast(result.getWord());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e);
                        ToastUtils.showToast(getApplication().getApplicationContext().getResources().getString(R.string.net_error_tips));

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void startCountdown(long startMillis) {
        // Stops a previous countdown so two intervals never decrement remainingSeconds at once.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        // Example: 90500 ms gives 90 s, shown at once; ticks then post 89, 88 and so on.
        remainingSeconds = startMillis / 1000;
        countdownSeconds.setValue(remainingSeconds);
        // Ticks arrive off the main thread, which is why they use postValue rather than setValue.
        Observable.interval(1L, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Set during subscribe, before any tick, so tick can dispose it when time
                        // runs out.
                        countdownDisposable = d;
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Long tick) {
                        tick(tick);
                    }

                    public void tick(Long tick) {
                        remainingSeconds--;
                        // At zero or below the box is marked open and the interval stops; the last
                        // remaining value is still posted.
                        if (remainingSeconds <= 0) {
                            boxOpened.postValue(true);
                            countdownDisposable.dispose();
                        }
                        LogUtils.d(tick);
                        countdownSeconds.postValue(remainingSeconds);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onCleared() {
        // Disposing every request and the countdown here stops work once the screen is gone for
        // good.
        disposables.clear();
        super.onCleared();
    }
}
