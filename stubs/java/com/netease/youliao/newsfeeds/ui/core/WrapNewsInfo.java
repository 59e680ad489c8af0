/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 UI (com.netease.youliao.newsfeeds.ui, not
 * served by any registry): a news item as a row of the feed list, with its exposure state.
 */
package com.netease.youliao.newsfeeds.ui.core;

import com.netease.youliao.newsfeeds.model.NNFNewsInfo;

public class WrapNewsInfo {
    public NNFNewsInfo newsInfo;
    /** When the row last came on screen, in milliseconds. */
    public long explosureTime;
    /** Whether its exposure has been reported. */
    public boolean isExplosured;

    public WrapNewsInfo(NNFNewsInfo newsInfo) {
        this.newsInfo = newsInfo;
    }
}
