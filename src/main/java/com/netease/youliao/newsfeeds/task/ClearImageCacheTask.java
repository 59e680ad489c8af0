/*
 * Clears the image cache held by CacheManager off the main thread, then notifies the listener, if
 * one is set, from onPostExecute on the main thread.
 */
package com.netease.youliao.newsfeeds.task;

import android.content.Context;
import android.os.AsyncTask;

import com.netease.youliao.newsfeeds.core.CacheManager;
import com.netease.youliao.newsfeeds.listener.NNFClearCacheListener;

public class ClearImageCacheTask extends AsyncTask<Void, Void, Void> {

    private NNFClearCacheListener listener;
    private Context context;

    public ClearImageCacheTask(Context context, NNFClearCacheListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(final Void... params) {
        return clearImageCache(params);
    }

    /**
     * Runs on the AsyncTask worker thread; CacheManager is fetched with the stored context on each
     * run.
     */
    protected Void clearImageCache(Void... params) {
        CacheManager.getInstance(context).clearImageCache();
        return null;
    }

    @Override
    protected void onPostExecute(final Void result) {
        notifyFinish(result);
    }

    protected void notifyFinish(Void result) {
        super.onPostExecute(result);
        // A null listener is allowed and skips the notification.
        if (listener != null) {
            listener.onClearFinish();
        }
    }
}
