/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 UI (com.netease.youliao.newsfeeds.ui, not
 * served by any registry): resource lookups that tolerate a detached fragment.
 */
package com.netease.youliao.newsfeeds.ui.base.utils;

import android.content.Context;

public final class ResourcesUtil {
    private ResourcesUtil() {
    }

    /**
     * The string, or "" when there is no context (e.g. a fragment no longer attached).
     */
    public static String getString(Context context, int resId) {
        return context == null ? "" : context.getString(resId);
    }
}
