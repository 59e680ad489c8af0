/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 UI (com.netease.youliao.newsfeeds.ui, not
 * served by any registry): makes the SDK's ready-made pages.
 */
package com.netease.youliao.newsfeeds.ui.core;

import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.netease.youliao.newsfeeds.ui.core.callbacks.NNFOnArticleCallback;
import com.netease.youliao.newsfeeds.ui.core.callbacks.NNFOnShareCallback;

public final class NNewsFeedsUI {
    private NNewsFeedsUI() {
    }

    /**
     * A page showing the article of newsInfo with its related items.
     *
     * @param extra handed back with every callback
     */
    public static NNFArticleWebFragment createArticleFragment(NNFNewsInfo newsInfo, NNFOnArticleCallback articleCallback,
                                                              NNFOnShareCallback shareCallback, Object extra) {
        return NNFArticleWebFragment.newInstance(newsInfo, articleCallback, shareCallback, extra);
    }
}
