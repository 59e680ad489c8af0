/*
 * Holds the record type as observable state. The status activity writes it once at start, and its
 * status fragments observe it to pick their tip text.
 */
package com.alretra.help.ui.mine.point.record;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

public class PointRecordViewModel extends AndroidViewModel {
    /**
     * Holds no value until setType runs. setValue must be called on the main thread.
     */
    private MutableLiveData<Integer> type = new MutableLiveData<>();

    public PointRecordViewModel(@NonNull Application application) {
        super(application);
    }

    public void setType(int recordType) {
        type.setValue(recordType);
    }

    public LiveData<Integer> getType() {
        return type;
    }
}
