/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 (com.netease.youliao.newsfeeds, not served
 * by any registry): sets a dispatcher's concurrency limits; asked before each call is enqueued.
 */
package com.netease.youliao.newsfeeds.http.dispatch;

import com.netease.youliao.newsfeeds.http.core.Dispatcher;

public interface LimitPolicy {
    void applyLimit(Dispatcher dispatcher);
}
