/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 UI (com.netease.youliao.newsfeeds.ui, not
 * served by any registry): what the host does when a news item of the feed is
 * tapped, usually open the article.
 */
package com.netease.youliao.newsfeeds.ui.core.callbacks;

import android.content.Context;

import com.netease.youliao.newsfeeds.model.NNFNewsInfo;

public interface NNFOnFeedsCallback {
    /**
     * @param extra what the host gave FeedsFragment.newInstance
     */
    void onNewsClick(Context context, NNFNewsInfo newsInfo, Object extra);
}
