/*
 * Holds the title, subtitle and point summary as LiveData for a screen that observes them. The
 * setters and loadPoints write the private MutableLiveData, while the getters hand out read-only
 * LiveData. loadPoints fetches the summary, and handlePoints either publishes it or shows the
 * server's word as a toast.
 */
package com.alretra.help.ui.mine.point;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.alretra.help.bean.MyPoint;
import com.alretra.help.net.ApiManager;
import com.alretra.help.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class PointViewModel extends AndroidViewModel {

  private MutableLiveData<String> title;
  private MutableLiveData<String> subtitle;
  private MutableLiveData<MyPoint.DataBean> points;

  public PointViewModel(@NonNull Application application) {
    super(application);
    title = new MutableLiveData<>();
    subtitle = new MutableLiveData<>();
    points = new MutableLiveData<>();
  }

  public void setTitle(String text) {
    // setValue must be called on the main thread; postValue is the variant for other threads.
    title.setValue(text);
  }

  public void setSubtitle(String text) {
    subtitle.setValue(text);
  }

  /**
   * Returned as LiveData so observers cannot write back through it.
   */
  public LiveData<String> getTitle() {
    return title;
  }

  public LiveData<String> getSubtitle() {
    return subtitle;
  }

  public LiveData<MyPoint.DataBean> getPoints() {
    return points;
  }

  /**
   * The result reaches observers only through points; the error path calls onComplete, which has
   * no body.
   */
  public void loadPoints() {
    ApiManager.getInstance()
        .getApi()
        .getAllPoint()
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<MyPoint>() {
          @Override public void onSubscribe(Disposable d) {

          }

          @Override public void onNext(MyPoint myPoint) {
            handlePoints(myPoint);
          }

          @Override public void onError(Throwable e) {
            onComplete();
          }

          @Override public void onComplete() {

          }
        });
  }

  public void handlePoints(MyPoint point) {
    // Only a positive re updates points. On failure the previous value stays and the server's word
    // is shown as a toast.
    if (point.getRe() > 0) {
      points.setValue(point.getData());
    } else {
      ToastUtils.showToast(point.getWord());
    }
  }

}
