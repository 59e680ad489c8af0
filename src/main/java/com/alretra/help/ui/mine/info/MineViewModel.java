/*
 * Holds profile state for the info screens at activity scope: the user profile, the toolbar title
 * and subtitle, and status codes for avatar upload and name change. The constructor seeds the
 * profile from UserManager's cache. loadUserInfo fetches from the server and on success both
 * publishes and persists the result. uploadAvatar and alterUserName report progress through their
 * own LiveData, and when the server answers with a positive re they call loadUserInfo so observers
 * see the change. Requests run on the io scheduler and deliver on the main thread, where
 * LiveData.setValue must be called.
 */
package com.alretra.help.ui.mine.info;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.alretra.help.bean.UserInfo;
import com.alretra.help.net.ApiManager;
import com.alretra.help.utils.ToastUtils;
import com.alretra.help.utils.UserManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class MineViewModel extends AndroidViewModel{
    /**
     * Observers get the cached value from the constructor at once, before any request returns.
     */
    private MutableLiveData<UserInfo.DataBean> userInfo;
    private MutableLiveData<String> title = new MutableLiveData<>();
    private MutableLiveData<String> subTitle = new MutableLiveData<>();
    //0:开始 1:完成 2:失败
    private MutableLiveData<Integer> uploadState;
    /**
     * Collects request subscriptions so onCleared can cancel work still pending when the owning
     * activity finishes.
     */
    private CompositeDisposable disposables;
    //0:开始 1:成功 2:失败
    private MutableLiveData<Integer> alterState;

    public MineViewModel(@NonNull Application application) {
        super(application);
        userInfo = new MutableLiveData<>();
        userInfo.setValue(UserManager.getInstance().loadUserInfo());
        uploadState = new MutableLiveData<>();
        disposables = new CompositeDisposable();
        alterState = new MutableLiveData<>();
    }

    public void setTitle(String titileStr){
        // setValue is main-thread only; the fragments call these from onStart.
        title.setValue(titileStr);
    }

    public void setSubTitle(String subTitleStr){
        subTitle.setValue(subTitleStr);
    }

    public LiveData<String> getTitle(){
        return title;
    }

    public LiveData<String> getSubTitle(){
        return subTitle;
    }

    public LiveData<UserInfo.DataBean> getUserInfo() {
        return userInfo;
    }

    public LiveData<Integer> getUploadState(){
        return uploadState;
    }

    //上传头像
    public void uploadAvatar(File filePath){
        // uploadState becomes 0 on subscribe, then 1 when the stream completes or 2 on a network
        // error. A refusal from the server (re <= 0) only shows a toast, and the stream still
        // completes, so the state still ends at 1.
        ApiManager.getInstance().updateAvatar(filePath)
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Observer<UserInfo>() {

                         @Override
                         public void onSubscribe(Disposable d) {
                             uploadState.setValue(0);
                         }

                         @Override
                         public void onNext(UserInfo userInfo) {
                           handleUserInfo(userInfo);
                         }

                         @Override
                         public void onError(Throwable e) {
                            uploadState.setValue(2);

                         }

                         @Override
                         public void onComplete() {
                             uploadState.setValue(1);
                         }

                         private void handleUserInfo(UserInfo userInfo){
                            // A positive re means the upload succeeded, so the profile is fetched
                            // again to pick up the new avatar; otherwise the server's word message
                            // is shown.
                            if(userInfo.getRe() > 0){
                                //重新加载用户信息
                                loadUserInfo();
                            }else{
                                ToastUtils.showToast(userInfo.getWord());
                            }
                         }
                     });

    }

    //加载用户信息
    public void loadUserInfo(){
        // Errors are only logged, so userInfo keeps its previous value.
        ApiManager.getInstance().getApi().getUserInfo()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<UserInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(UserInfo userInfo) {
                handleUserInfo(userInfo);
            }

            @Override
            public void onError(Throwable e) {
                com.apkfuns.logutils.LogUtils.e(e);
            }

            @Override
            public void onComplete() {

            }

            private void handleUserInfo(UserInfo userInfo){
                // Only a positive re updates anything; the data is both published and saved, so a
                // later constructor seeds from this copy.
                if(userInfo.getRe() > 0){
                    MineViewModel.this.userInfo.setValue(userInfo.getData());
                    UserManager.getInstance().saveUserInfo(userInfo.getData());
                }
            }
        });

    }

    //修改用户名称
    public void alterUserName(String nickName){
        // alterState becomes 0 on subscribe, then 1 or 2 according to the server's re, or 2 on a
        // network error; onComplete adds nothing because onNext already decided the result.
        ApiManager.getInstance().getApi().alterUserName(nickName)
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Observer<UserInfo>() {
                      @Override
                      public void onSubscribe(Disposable d) {
                          disposables.add(d);
                          alterState.setValue(0);
                      }

                      @Override
                      public void onNext(UserInfo userInfo) {
                         handleUserInfo(userInfo);
                      }

                      @Override
                      public void onError(Throwable e) {
                         alterState.setValue(2);
                      }

                      @Override
                      public void onComplete() {

                      }

                      private void handleUserInfo(UserInfo userInfo){
                          if(userInfo.getRe() > 0){
                              alterState.setValue(1);
                              // Reloads the profile so the info screen shows the new name.
                              loadUserInfo();
                          }else{
                              alterState.setValue(2);
                              ToastUtils.showToast(userInfo.getWord());
                          }
                      }

                  });


    }

    public LiveData<Integer> getAlterState(){
        return alterState;
    }


    @Override
    protected void onCleared() {
        super.onCleared();
        // clear cancels the subscriptions added so far, so their callbacks don't fire after the
        // view model is gone.
        disposables.clear();
    }
}
