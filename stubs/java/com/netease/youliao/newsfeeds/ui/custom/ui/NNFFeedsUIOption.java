/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 UI (com.netease.youliao.newsfeeds.ui, not
 * served by any registry): how the feed looks. Colours are "#RRGGBB" or "#AARRGGBB".
 */
package com.netease.youliao.newsfeeds.ui.custom.ui;

import com.netease.youliao.newsfeeds.ui.custom.CustomOption;

public class NNFFeedsUIOption implements CustomOption {
    private static final long serialVersionUID = 1L;

    /** Background of the channel bar. */
    public String channelBackgroundColor = "#FFFFFF";
    /** The line under the channel bar. */
    public String bottomLineColor = "#E5E5E5";
    public boolean showBottomLine = true;
    /** Background of the news lists. */
    public String backgroundColor = "#FFFFFF";
}
