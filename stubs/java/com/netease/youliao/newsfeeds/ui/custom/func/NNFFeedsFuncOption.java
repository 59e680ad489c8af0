/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 UI (com.netease.youliao.newsfeeds.ui, not
 * served by any registry): how the feed behaves.
 */
package com.netease.youliao.newsfeeds.ui.custom.func;

import com.netease.youliao.newsfeeds.ui.custom.CustomOption;

public class NNFFeedsFuncOption implements CustomOption {
    private static final long serialVersionUID = 1L;

    /** Whether the channel pages can be swiped between. */
    public boolean slidable = true;
    /** Channel shown first; null for the first channel. */
    public String defaultChannelID;
}
