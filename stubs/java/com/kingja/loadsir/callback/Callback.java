/*
 * Stand-in for LoadSir (com.kingja.loadsir, not served by any registry): a page state whose view
 * comes from a layout; a click on it asks for a reload.
 */
package com.kingja.loadsir.callback;

import android.view.View;

public abstract class Callback {
    protected abstract int onCreateView();

    public int getLayoutId() {
        return onCreateView();
    }

    public interface OnReloadListener {
        void onReload(View v);
    }
}
