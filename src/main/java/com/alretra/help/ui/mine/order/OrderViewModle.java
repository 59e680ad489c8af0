/*
 * An application-scoped AndroidViewModel that holds a MutableLiveData of Integer and a
 * CompositeDisposable reference, and drops that disposable reference when it is cleared.
 */
package com.alretra.help.ui.mine.order;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import io.reactivex.disposables.CompositeDisposable;

public class OrderViewModle extends AndroidViewModel {
    private MutableLiveData<Integer> statusData=new MutableLiveData<>();
    private CompositeDisposable disposables;

    public OrderViewModle(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        disposables=null;
    }
}
