/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 (com.netease.youliao.newsfeeds, not served
 * by any registry): empties what the SDK keeps on the device. Both clears block, so they run off
 * the main thread (ClearAllCacheTask, ClearImageCacheTask).
 */
package com.netease.youliao.newsfeeds.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;

public final class CacheManager {
    private static CacheManager instance;

    private final Context context;

    private CacheManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheManager(context);
        }
        return instance;
    }

    /**
     * The pictures loaded for lists and articles, on disk and in memory.
     */
    public void clearImageCache() {
        Glide.get(context).clearDiskCache();
        // The memory cache may only be cleared on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearMemory();
            }
        });
    }

    /**
     * The pictures and the read marks of news items.
     */
    public void clearAllCache() {
        clearImageCache();
        context.getSharedPreferences(NNewsFeedsSDK.READ_STATUS_PREFS, Context.MODE_PRIVATE).edit().clear().commit();
    }
}
