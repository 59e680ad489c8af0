/*
 * Runs the address and street network calls through RxJava and publishes their results as LiveData
 * for the screens to observe. Each request subscribes on the io scheduler and delivers on the
 * Android main thread, so the LiveData setValue calls run on the main thread. The state streams
 * share one code scheme: 0 when the subscription starts, 1 on success, 2 on a network error, 4
 * when the server answers with re <= 0, and 3 only from resetStates. A successful delete or save
 * can start loadAddresses, so the list refreshes itself. Subscriptions added to the
 * CompositeDisposable are cleared in onCleared.
 */
package com.alretra.help.ui.mine.info;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.alretra.help.bean.AddressPackage;
import com.alretra.help.bean.BaseBean;
import com.alretra.help.bean.StreetList;
import com.alretra.help.net.ApiManager;
import com.alretra.help.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class AddressViewModel extends AndroidViewModel {
    private MutableLiveData<List<AddressPackage.DataBean>> addressList = new MutableLiveData<>();
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * loadAddresses and loadStreets both write here, so an observer cannot tell which of the two
     * requests a value belongs to.
     */
    private MutableLiveData<Integer> loadState = new MutableLiveData<>();
    private MutableLiveData<Integer> deleteState = new MutableLiveData<>();
    private MutableLiveData<Integer> saveState = new MutableLiveData<>();
    private MutableLiveData<List<StreetList.DataBean>> streetList = new MutableLiveData<>();

    public AddressViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<List<AddressPackage.DataBean>> getAddressList() {
        return addressList;
    }

    public LiveData<Integer> getLoadState() {
        return loadState;
    }

    public LiveData<Integer> getDeleteState() {
        return deleteState;
    }

    public LiveData<Integer> getSaveState() {
        return saveState;
    }

    /**
     * A server reply with re > 0 replaces the whole address list. Otherwise the server's word is
     * shown as a toast and the list keeps its old value.
     */
    public void loadAddresses() {

        ApiManager.getInstance().getApi().getAddress()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<AddressPackage>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        loadState.setValue(0);
                    }

                    @Override
                    public void onNext(AddressPackage addressPackage) {
                        handleAddresses(addressPackage);
                    }

                    @Override
                    public void onError(Throwable e) {
                        com.apkfuns.logutils.LogUtils.e(e);
                        // Calling onComplete here means observers see 2 and then 1 for the same
                        // failed request.
                        loadState.setValue(2);
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        loadState.setValue(1);
                    }

                    public void handleAddresses(AddressPackage ap) {
                        if (ap.getRe() > 0) {
                            addressList.setValue(ap.getData());
                        } else {
                            ToastUtils.showToast(ap.getWord());
                        }
                    }
                });
    }

    /**
     * deleteState goes to 1 only when the server reports re > 0, and to 4 otherwise. When reload
     * is true, a successful delete also refreshes the list through loadAddresses, which sets
     * loadState in turn.
     */
    public void deleteAddress(String id, boolean reload) {
        ApiManager.getInstance().getApi().deleteAddress(id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        deleteState.setValue(0);
                    }

                    @Override
                    public void onNext(BaseBean bean) {

                        handleResult(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        com.apkfuns.logutils.LogUtils.e(e);
                        deleteState.setValue(2);
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleResult(BaseBean bean) {
                        if (bean.getRe() > 0) {
                            // The reload starts before deleteState becomes 1, so loadState
                            // observers hear about the new request before deleteState observers
                            // hear about the successful delete.
                            if (reload) loadAddresses();
                            deleteState.setValue(1);
                        } else {
                            deleteState.setValue(4);
                        }
                    }
                });
    }

    /**
     * The numeric id and adcodes are turned into strings for the call, so id 12 is sent as "12".
     * The isDefault argument is sent instead of any default flag stored in ab.
     */
    public void alterAddress(AddressPackage.DataBean ab, int isDefault, boolean reload) {
        ApiManager.getInstance().getApi()
                .alterAddress(String.valueOf(ab.getId()), ab.getName(), ab.getMobile(),
                        String.valueOf(ab.getAdcodeDistrict()), String.valueOf(ab.getAdcodeStreet()), ab.getAddressDetail(), isDefault)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        saveState.setValue(0);
                    }

                    @Override
                    public void onNext(BaseBean bean) {

                        handleResult(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        com.apkfuns.logutils.LogUtils.e(e);
                        saveState.setValue(2);
                    }

                    @Override
                    public void onComplete() {

                    }

                    // On rejection the toast comes before the 4 state, so the message is already
                    // showing when observers react to the failure.
                    public void handleResult(BaseBean result) {
                        if (result.getRe() > 0) {
                            saveState.setValue(1);
                            if (reload) loadAddresses();
                        } else {
                            ToastUtils.showToast(result.getWord());
                            saveState.setValue(4);
                        }
                    }
                });
    }

    /**
     * Adds an address, mapping the boolean to 1 or 0. Unlike alterAddress, it always reloads the
     * list on success.
     */
    public void addAddress(String name, String mobile, String district, String street, String addressDetail, boolean isDefault) {
        // Here loadAddresses starts before saveState becomes 1. This is the opposite order from
        // alterAddress, where 1 is set first.
        ApiManager.getInstance().getApi()
                .addAddress(name, mobile, district, street, addressDetail, isDefault ? 1 : 0)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        // The Disposable passed to onSubscribe is not added to disposables here,
                        // so onCleared does not cancel this request.
                        saveState.setValue(0);
                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        handleResult(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        com.apkfuns.logutils.LogUtils.e(e);
                        saveState.setValue(2);
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleResult(BaseBean bean) {
                        if (bean.getRe() > 0) {
                            loadAddresses();
                            saveState.setValue(1);
                        } else {
                            saveState.setValue(4);
                            ToastUtils.showToast(bean.getWord());
                        }
                    }
                });
    }

    /**
     * The adcode of a district is sent to the server, and on re > 0 the returned streets replace
     * streetList.
     */
    public void loadStreets(String adcode) {
        ApiManager.getInstance().getApi().getStreets(adcode)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<StreetList>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        loadState.setValue(0);
                    }

                    @Override
                    public void onNext(StreetList list) {
                        handleStreets(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the other requests, this error is not logged.
                        loadState.setValue(2);
                    }

                    @Override
                    public void onComplete() {
                        loadState.setValue(1);

                    }

                    public void handleStreets(StreetList list) {
                        if (list.getRe() > 0) {
                            streetList.setValue(list.getData());
                        } else {
                            ToastUtils.showToast(list.getWord());
                        }
                    }
                });
    }

    public LiveData<List<StreetList.DataBean>> getStreetList() {
        return streetList;
    }

    /**
     * Clears the street list and puts saveState and deleteState on 3, a value no request sets. An
     * observer attached afterwards therefore does not see the last request's 1 or 4 again.
     * loadState and addressList are left untouched.
     */
    public void resetStates() {
        streetList.setValue(null);
        saveState.setValue(3);
        deleteState.setValue(3);

    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // clear disposes every subscription added so far, so no callback writes to these LiveData
        // after the ViewModel is gone.
        disposables.clear();
    }
}
