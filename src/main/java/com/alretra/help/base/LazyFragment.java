/*
 * Defers loadData until the view exists and the fragment is visible to the user, and runs it once
 * per view. Either callback can arrive last, so both check the same three flags. onDestroyView
 * resets the flags so a recreated view loads again; visibility stays as the last hint left it,
 * since a page that stays shown gets no new hint.
 */
package com.alretra.help.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class LazyFragment extends NewBaseFragment {

    protected boolean mVisiable=false;
    protected boolean mCreated=false;
    private boolean isFirst=true;



    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCreated=true;
        if(mCreated&&mVisiable&&isFirst) {
            loadData();
            isFirst=false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mVisiable=isVisibleToUser;
        // Example: setUserVisibleHint(true) before the view exists only sets mVisiable;
        // onViewCreated then finds all three flags true and loads.
        if(mVisiable&&mCreated&&isFirst) {
            loadData();
            isFirst=false;
        }
    }


    @Override
    public void onDestroyView() {
        isFirst=true;
        mCreated=false;
        mVisiable=getUserVisibleHint();
        super.onDestroyView();
    }

    protected abstract void loadData() ;



}
