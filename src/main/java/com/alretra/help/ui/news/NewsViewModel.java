/*
 * Fetches a single news detail from the API and publishes it to the UI through LiveData. Each
 * loader subscribes on the io scheduler and delivers on the main thread. It posts the result into
 * detailLiveData and a status code into statusLiveData: 0 when the request starts, 1 on completion
 * and 2 on error. The two loaders differ only in endpoint and argument order. Every subscription
 * is added to one CompositeDisposable, which is cleared when the ViewModel is cleared.
 */
package com.alretra.help.ui.news;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.alretra.help.bean.InfoList;
import com.alretra.help.bean.LocalInfoDetail;
import com.alretra.help.bean.LocalInfoList;
import com.alretra.help.bean.Tag;
import com.alretra.help.net.ApiManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class NewsViewModel extends AndroidViewModel {

    /**
     * Holds the subscriptions of both loaders so onCleared can cancel any request still in flight.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    private MutableLiveData<List<Tag>> tagListLiveData = new MutableLiveData<>();
    private MutableLiveData<LocalInfoList> localInfoListLiveData = new MutableLiveData<>();
    private MutableLiveData<InfoList> infoListLiveData = new MutableLiveData<>();
    private MutableLiveData<LocalInfoDetail> detailLiveData = new MutableLiveData<>();
    /**
     * Shared by both loaders, so with overlapping requests it shows whichever event came last.
     */
    private MutableLiveData<Integer> statusLiveData = new MutableLiveData<>();

    public NewsViewModel(@NonNull Application application) {
        super(application);
    }



    public LiveData<LocalInfoDetail> getDetailLiveData() {
        return detailLiveData;
    }

    /**
     * Exposed as read-only LiveData so observers cannot write a status themselves.
     */
    public LiveData<Integer> getStatusLiveData() {
        return statusLiveData;
    }

    /**
     * Must be called on the main thread: onSubscribe runs on the calling thread, and setValue
     * throws on any thread but the main one.
     */
    public void loadLocalInfoDetail(String id, String userId) {
        com.apkfuns.logutils.LogUtils.d("id:" + id + "\nuserId:" + userId);
        ApiManager.getInstance().getApi()
                .localInfoDetail(id, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LocalInfoDetail>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        // 开始执行加载
                        statusLiveData.setValue(0);
                    }

                    @Override
                    public void onNext(LocalInfoDetail bean) {
                        // onNext arrives before onComplete, so observers see the new detail before
                        // status 1.
                        handleDetail(bean);
                    }

                    public void handleDetail(LocalInfoDetail data) {
                        com.apkfuns.logutils.LogUtils.d("data:" + new Gson().toJson(data));
                        detailLiveData.setValue(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure detailLiveData keeps its previous value; only the status
                        // changes, to 2.
                        com.apkfuns.logutils.LogUtils.e(e);
                        // 加载出错
                        statusLiveData.setValue(2);
                    }

                    @Override
                    public void onComplete() {
                        // 加载完成
                        statusLiveData.setValue(1);
                    }
                });
    }

    /**
     * Same flow as loadLocalInfoDetail, but this endpoint takes the user id first and the info id
     * second; the same main-thread requirement applies.
     */
    public void loadInfoDetail(String userId, String infoId) {
        ApiManager.getInstance().getApi()
                .getInfoDetail(userId, infoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LocalInfoDetail>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        // 开始执行加载
                        statusLiveData.setValue(0);
                    }

                    @Override
                    public void onNext(LocalInfoDetail bean) {
                        handleDetail(bean);
                    }

                    public void handleDetail(LocalInfoDetail data) {
                        // 加载数据
                        detailLiveData.setValue(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        com.apkfuns.logutils.LogUtils.e(e.getMessage());
                        // 加载出错
                        statusLiveData.setValue(2);
                    }

                    @Override
                    public void onComplete() {
                        // 加载完成
                        statusLiveData.setValue(1);
                    }
                });
    }



    @Override
    protected void onCleared() {
        // clear disposes every held subscription, so no callback sets LiveData after the ViewModel
        // is gone.
        disposables.clear();
        super.onCleared();
    }
}
