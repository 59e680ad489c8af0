/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 (com.netease.youliao.newsfeeds, not served
 * by any registry): told on the main thread when a cache clear has finished.
 */
package com.netease.youliao.newsfeeds.listener;

public interface NNFClearCacheListener {
    void onClearFinish();
}
