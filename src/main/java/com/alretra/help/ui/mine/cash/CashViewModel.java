/*
 * Holds the cash screen's data outside the activity. loadRecords fetches recent records into
 * records, and withdraw sends the withdrawal request and publishes its data into withdrawResult.
 * Both requests run on the io scheduler and deliver on the main thread, where LiveData's setValue
 * must be called. A server reply with re not above zero becomes a toast of its word and leaves the
 * LiveData unchanged, and errors are only logged. Every subscription joins one
 * CompositeDisposable, which is cleared in onCleared.
 */
package com.alretra.help.ui.mine.cash;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.alretra.help.bean.CashReceiveRecords;
import com.alretra.help.bean.WithdrawResult;
import com.alretra.help.net.ApiManager;
import com.alretra.help.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class CashViewModel extends AndroidViewModel {

    /**
     * Emits the log list of each successful load; it has no value until then.
     */
    public MutableLiveData<List<CashReceiveRecords.DataBean.LogsListBean>> records = new MutableLiveData<>();
    /**
     * Shared by both requests so onCleared stops whichever one is still running.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public CashViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadRecords() {
        ApiManager.getInstance().getApi()
                .getRecentRecords()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<CashReceiveRecords>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(CashReceiveRecords cashReceiveRecords) {
                        onRecordsLoaded(cashReceiveRecords);
                    }

                    private void onRecordsLoaded(CashReceiveRecords cashReceiveRecords) {
                        if (cashReceiveRecords.getRe() > 0) {
                            // Only the logs list is kept from the response data.
                            records.setValue(cashReceiveRecords.getData().getLogsList());
                        } else {
                            ToastUtils.showToast(cashReceiveRecords.getWord());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged: records keeps its previous value and no message
                        // is shown.
                        com.apkfuns.logutils.LogUtils.e(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Set only on success; the activity treats any emission as a zeroed balance.
     */
    public MutableLiveData<WithdrawResult.DataBean> withdrawResult = new MutableLiveData<>();
    public void withdraw() {
        ApiManager.getInstance().getApi()
                .withDraw()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<WithdrawResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(WithdrawResult withdrawResult) {
                        onWithdrawLoaded(withdrawResult);
                    }

                    private void onWithdrawLoaded(WithdrawResult withdrawResult) {
                        if (withdrawResult.getRe() > 0) {
                            // The qualified name reaches the field, because the parameter of the
                            // same name shadows it.
                            CashViewModel.this.withdrawResult.setValue(withdrawResult.getData());
                        } else {
                            ToastUtils.showToast(withdrawResult.getWord());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed withdrawal is only logged, so withdrawResult does not change
                        // and the displayed balance stays as it was.
                        com.apkfuns.logutils.LogUtils.e(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onCleared() {
        // clear disposes pending requests so no callback sets LiveData after the view model is
        // gone, and it leaves the container reusable, unlike dispose.
        disposables.clear();
        super.onCleared();
    }
}
