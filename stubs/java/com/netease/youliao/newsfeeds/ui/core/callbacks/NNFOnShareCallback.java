/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 UI (com.netease.youliao.newsfeeds.ui, not
 * served by any registry): the host shares an article.
 */
package com.netease.youliao.newsfeeds.ui.core.callbacks;

import java.util.Map;

public interface NNFOnShareCallback {
    /**
     * @param shareInfoMap "url" (the article's page), "title", "summary" and "infoId"
     * @param shareFlag    which share target was picked, as passed to NNFArticleWebFragment.onShareClick
     */
    void onWebShareClick(Map<String, String> shareInfoMap, int shareFlag);
}
