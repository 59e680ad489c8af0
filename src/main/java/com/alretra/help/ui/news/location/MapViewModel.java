/*
 * Holds the results of two remote address lookups for the address screen: matchLocation sends a
 * name and code and publishes the reply to matchResult, while search sends free text and
 * publishes the reply to searchResult. Both requests put their Disposable into one
 * CompositeDisposable. Both report progress through the shared status LiveData, where 0 marks a
 * started match request, 1 a completed stream and 2 an error. Each reply replaces the previous
 * value in its LiveData rather than adding to it.
 */
package com.alretra.help.ui.news.location;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.alretra.help.bean.MapMatch;
import com.alretra.help.bean.MapSearch;
import com.alretra.help.net.ApiManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MapViewModel extends AndroidViewModel {

    private MutableLiveData<MapSearch> searchResult = new MutableLiveData<>();
    private MutableLiveData<MapMatch> matchResult = new MutableLiveData<>();
    /**
     * Progress codes written by both request methods: 0 when a match request subscribes, 1 on
     * completion and 2 on error. An observer cannot tell which request produced a given code.
     */
    private MutableLiveData<Integer> status = new MutableLiveData<>();

    /**
     * Collects the Disposable of every request, gaining one entry per call to matchLocation or
     * search.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public MapViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Integer> getStatus() {
        return status;
    }

    public MutableLiveData<MapSearch> getSearchResult() {
        return searchResult;
    }

    public MutableLiveData<MapMatch> getMatchResult() {
        return matchResult;
    }

    /**
     * Each call starts an independent request. If two calls overlap, whichever reply arrives last
     * is the one left in matchResult.
     */
    public void matchLocation(String name, String code) {
        ApiManager.getInstance()
                .getApi()
                .match(name, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MapMatch>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        // onSubscribe runs on the thread that calls subscribe, and
                        // LiveData.setValue is only allowed on the main thread. So matchLocation
                        // must be called from the main thread.
                        status.setValue(0);
                    }

                    @Override
                    public void onNext(MapMatch mapMatch) {
                        handleMatch(mapMatch);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        status.setValue(2);
                    }

                    @Override
                    public void onComplete() {
                        status.setValue(1);
                    }
                });
    }

    /**
     * Unlike matchLocation, this posts no 0 status at subscription, so status only changes when
     * the search ends: to 1 on completion or 2 on error.
     */
    public void search(String name) {
        ApiManager.getInstance().getApi()
                .search(name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MapSearch>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(MapSearch mapSearch) {
                        handleSearch(mapSearch);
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

    private void handleMatch(MapMatch mapMatch) {
        LogUtils.d("data:" + new Gson().toJson(mapMatch));
        matchResult.setValue(mapMatch);
    }

    private void handleSearch(MapSearch mapSearch) {
        searchResult.setValue(mapSearch);
    }
}
