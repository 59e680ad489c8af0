/*
 * Fetches data for the location flow through ApiManager and exposes the replies as LiveData.
 * loadTags publishes a TagList, and initUser registers the device for a type and town and
 * publishes a UserInfo. Both report through the shared status LiveData, with 1 for completion and
 * 2 for error. A 0 is posted when initUser subscribes and each time a tag list arrives. initUser
 * also stores the returned user data through UserManager before publishing it, and its Disposable
 * goes into the CompositeDisposable handled in onCleared.
 */
package com.alretra.help.ui.news.location;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.alretra.help.HelpApplication;
import com.alretra.help.bean.TagList;
import com.alretra.help.bean.UserInfo;
import com.alretra.help.net.ApiManager;
import com.alretra.help.utils.UserManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class TypeModel extends AndroidViewModel {

    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Shared by loadTags and initUser, so a code here cannot be attributed to one request.
     */
    private MutableLiveData<Integer> status = new MutableLiveData<>();
    private MutableLiveData<UserInfo> userInfo = new MutableLiveData<>();
    private MutableLiveData<TagList> tagList = new MutableLiveData<>();

    public TypeModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<TagList> getTagList() {
        return tagList;
    }

    /**
     * The observer here overrides no onSubscribe, so this request's subscription is not added to
     * disposables.
     */
    public void loadTags() {
        ApiManager.getInstance().getApi().tagList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<TagList>() {
                    @Override
                    public void onNext(TagList tagList) {
                        handleTags(tagList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        status.setValue(2);
                        LogUtils.e(e);
                    }

                    @Override
                    public void onComplete() {
                        status.setValue(1);
                    }
                });
    }

    private void handleTags(TagList tags) {
        // 0 is set before the list is published, once per emitted list. A normal single reply
        // therefore shows observers 0 and then 1.
        status.setValue(0);
        tagList.setValue(tags);
    }

    public MutableLiveData<UserInfo> getUserInfo() {
        return userInfo;
    }

    public void initUser(String type, String townId) {

        // The device identifier fills the first two arguments, followed by the type string and
        // town id, for example "1,2" and the chosen town from SelectAddressActivity.
        ApiManager.getInstance().getApi()
                .initUser(HelpApplication.getDeviceIdentifier(), HelpApplication.getDeviceIdentifier(), type, townId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        status.setValue(0);
                    }

                    @Override
                    public void onNext(UserInfo userInfo) {
                        handleUserInfo(userInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e);
                        status.setValue(2);
                    }

                    @Override
                    public void onComplete() {
                        status.setValue(1);
                    }
                });
    }

    private void handleUserInfo(UserInfo info) {
        LogUtils.d(new Gson().toJson(info));
        // Any re of zero or more saves the data, but the reply is published whatever re is, so
        // observers must check re themselves.
        if (info.getRe() >= 0) {
            UserManager.getInstance().saveUserInfo(info.getData());
        }
        userInfo.setValue(info);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.clear();
        // After this the field is null, so no request may start on this model once it is cleared,
        // since onSubscribe would dereference it.
        disposables = null;
    }
}
