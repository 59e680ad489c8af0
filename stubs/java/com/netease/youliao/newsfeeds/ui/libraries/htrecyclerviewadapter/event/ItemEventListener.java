/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 UI (com.netease.youliao.newsfeeds.ui, not
 * served by any registry): what a list row reports to
 * the page: EVENT_AUTO_REFRESH (a tip asking to refresh was tapped), EVENT_CLICK (objects[0] is the
 * tapped NNFNewsInfo), EVENT_POP_WINDOW_STATUS_CHANGED (objects[0] is true when a row popup opened,
 * false when it closed).
 */
package com.netease.youliao.newsfeeds.ui.libraries.htrecyclerviewadapter.event;

import android.view.View;

public interface ItemEventListener {
    String EVENT_AUTO_REFRESH = "onAutoRefresh";
    String EVENT_CLICK = "onClick";
    String EVENT_POP_WINDOW_STATUS_CHANGED = "OnPopWindowStatusChanged";

    /**
     * @return whether the event was handled
     */
    boolean onEventNotify(String event, View v, int position, Object... objects);
}
