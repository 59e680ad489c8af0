/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 UI (com.netease.youliao.newsfeeds.ui, not
 * served by any registry): the channel bar of the
 * feed. In this replacement the host page builds its own bar (FeedsFragment uses a TabLayout), so
 * what remains is the role the page declares: NavigatorHandler, the page that owns the bar.
 */
package com.netease.youliao.newsfeeds.ui.libraries.magicindicator.buildins.commonnavigator;

public final class CommonNavigator {
    private CommonNavigator() {
    }

    /**
     * Marks the page that owns the channel bar.
     */
    public interface NavigatorHandler {
    }
}
