/*
 * Loads paged collected-news lists and sends collect or like requests through the ApiManager API,
 * running each call on the io scheduler and delivering results on the main thread. List loads
 * report progress through loadState (0 on subscribe, 3 if the page is the last one, 1 on complete,
 * 2 on error) and publish the page's list to localNews or newsList. Collect calls report through
 * collectState (0, 1, 2) and collectResult. Every subscription goes into a shared
 * CompositeDisposable, which onCleared clears. A response whose re is not positive shows its word
 * as a toast.
 */
package com.alretra.help.ui.mine.collect;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.alretra.help.bean.CollectBean;
import com.alretra.help.bean.CollectNewsPackage;
import com.alretra.help.bean.CollectOrLike;
import com.alretra.help.bean.NewsCollectPackage;
import com.alretra.help.net.ApiManager;
import com.alretra.help.utils.TimeUtils;
import com.alretra.help.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CollectViewModel extends AndroidViewModel {
    // 0 loading, 1 completed, 2 error, 3 no more pages
    private MutableLiveData<Integer> loadState = new MutableLiveData<>();
    /**
     * Collects every request's Disposable so onCleared can dispose any still running.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Exposed read-only through getLocalNews and filled by loadLocalNews.
     */
    private MutableLiveData<List<CollectNewsPackage.DataBean.ListBean>> localNews = new MutableLiveData<>();

    public MutableLiveData<Boolean> collectResult = new MutableLiveData<>();
    public MutableLiveData<Integer> collectState = new MutableLiveData<>();
    public MutableLiveData<List<NewsCollectPackage.DataBean.ListBean>> newsList = new MutableLiveData<>();

    public CollectViewModel(Application application) {
        super(application);
    }

    public LiveData<Integer> getLoadState() {
        return loadState;
    }

    public LiveData<List<CollectNewsPackage.DataBean.ListBean>> getLocalNews() {
        return localNews;
    }

    /**
     * The page goes to the server as a string with a fixed page size of "20", and productType is
     * passed through unchanged.
     */
    public void loadLocalNews(String id, final int page, int productType) {
        ApiManager.getInstance().getApi().getCollectLocalNews(id, String.valueOf(page),
                "20", productType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollectNewsPackage>() {
                    @Override
                    public void onNext(CollectNewsPackage cnp) {
                        if (cnp.getRe() > 0) {
                            // Example: with maxPage 3, a request for page 3 sets 3 first, then
                            // publishes the list, so the no-more state is set before the rows
                            // arrive.
                            if(page >= cnp.getData().getMaxPage()){
                                loadState.setValue(3);
                            }
                            localNews.setValue(cnp.getData().getList());
                        } else {
                            // On a failed result no list is published, so observers keep what they
                            // already show.
                            ToastUtils.showToast(cnp.getWord());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        // Set before the request runs, which tells observers a load is in
                        // progress.
                        loadState.setValue(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadState.setValue(2);
                    }

                    @Override
                    public void onComplete() {
                        loadState.setValue(1);
                    }
                });
    }

    public void loadNews(String id, final int page) {
        // Unlike loadLocalNews, the page goes to the server as an int; the page size is still
        // "20".
        ApiManager.getInstance().getApi().getCollectNews(id, page, "20")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NewsCollectPackage>() {
                    @Override
                    public void onNext(NewsCollectPackage ncp) {
                        if (ncp.getRe() > 0) {
                            if(page >= ncp.getData().getMaxPage()){
                                loadState.setValue(3);
                            }
                            // Publishes only this page's rows; the fragment decides whether to
                            // replace or append them.
                            newsList.setValue(ncp.getData().getList());
                        } else {
                            ToastUtils.showToast(ncp.getWord());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        loadState.setValue(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        com.apkfuns.logutils.LogUtils.e(e);
                        loadState.setValue(2);
                    }

                    @Override
                    public void onComplete() {
                        loadState.setValue(1);
                    }
                });
    }

    /**
     * Passes all four strings through unchanged and reports the outcome through collectResult and
     * collectState, the same way collectOrLike does.
     */
    public void collect(String userId, String type, String id, String act) {
        ApiManager.getInstance().getApi().collect(userId, type, id, act)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollectBean>() {
                    @Override
                    public void onNext(CollectBean bean) {
                        if (bean.getRe() > 0) {
                            collectResult.setValue(true);
                        } else {
                            collectResult.setValue(false);
                            ToastUtils.showToast(bean.getWord());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        collectState.setValue(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        com.apkfuns.logutils.LogUtils.e(e);
                        collectState.setValue(2);
                    }

                    @Override
                    public void onComplete() {
                        collectState.setValue(1);
                    }
                });
    }

    /**
     * Sends the fixed values 2 and 1, the item's id, producer, source, title and publish time, and
     * the current timestamp as a string.
     */
    public void collectOrLike(String userId, NewsCollectPackage.DataBean.ListBean info) {
        ApiManager.getInstance().getApi().collectOrLike(userId,
                2, 1, info.getInfoid(),
                info.getProducer(), info.getSource(), info.getTitle(),
                info.getPublishtime(), String.valueOf(TimeUtils.getTimestamp()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollectOrLike>() {
                    @Override
                    public void onNext(CollectOrLike cor) {
                        if (cor.getRe() > 0) {
                            // The fragment removes the row saved at the last collect tap when this
                            // is true.
                            collectResult.setValue(true);
                        } else {
                            collectResult.setValue(false);
                            ToastUtils.showToast(cor.getWord());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        collectState.setValue(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        com.apkfuns.logutils.LogUtils.e(e);
                        // Only collectState is set on error, so collectResult keeps its previous
                        // value.
                        collectState.setValue(2);
                    }

                    @Override
                    public void onComplete() {
                        collectState.setValue(1);
                    }
                });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Clearing disposes every subscription that was added, so a request still running does not
        // set LiveData after the view model is gone.
        disposables.clear();
    }
}
