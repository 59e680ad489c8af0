/*
 * Stand-in for LoadSir (com.kingja.loadsir, not served by any registry): holds the page states
 * the app registers once, and wraps a target view so that one of them can cover it.
 */
package com.kingja.loadsir.core;

import android.view.View;

import com.kingja.loadsir.callback.Callback;

import java.util.ArrayList;
import java.util.List;

public class LoadSir {
    private static LoadSir defaultInstance = new LoadSir(new ArrayList<Callback>());
    private final List<Callback> callbacks;

    private LoadSir(List<Callback> callbacks) {
        this.callbacks = callbacks;
    }

    public static LoadSir getDefault() {
        return defaultInstance;
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    /** target is a View; its place in its parent is taken by the wrapper. */
    public LoadService register(Object target, Callback.OnReloadListener onReloadListener) {
        return new LoadService((View) target, callbacks, onReloadListener);
    }

    public static class Builder {
        private final List<Callback> callbacks = new ArrayList<>();

        public Builder addCallback(Callback callback) {
            callbacks.add(callback);
            return this;
        }

        public void commit() {
            defaultInstance = new LoadSir(callbacks);
        }
    }
}
