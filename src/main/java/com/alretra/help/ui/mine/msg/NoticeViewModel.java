package com.alretra.help.ui.mine.msg;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;

/**
 * AndroidViewModel that only hands the Application to its superclass and holds no state.
 */
public class NoticeViewModel extends AndroidViewModel {

    public NoticeViewModel(@NonNull Application application) {
        super(application);
    }
}
