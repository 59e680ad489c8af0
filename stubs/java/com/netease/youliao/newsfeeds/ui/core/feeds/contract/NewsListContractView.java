/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 UI (com.netease.youliao.newsfeeds.ui, not
 * served by any registry): one channel's news list as its presenter
 * drives it. The "top" flag of the toasts says whether the message concerns a refresh (shown at
 * the top of the list) or a next page.
 */
package com.netease.youliao.newsfeeds.ui.core.feeds.contract;

import com.netease.youliao.newsfeeds.model.NNFChannelInfo;

public interface NewsListContractView {
    /**
     * Whether the list has not been loaded yet.
     */
    boolean isFirstLoad();

    /**
     * Text of the mark put between freshly loaded items and those seen before.
     */
    String getHistoryTips();

    String getBottomTips();

    /**
     * A load ended; hasMore says whether a next page may exist.
     */
    void setRefreshComplete(boolean success, boolean hasMore);

    /**
     * The presenter's items changed: size items were loaded; showToast asks to tell the user;
     * reload is true for a refresh and false for a next page.
     */
    void updateNewsListView(int size, boolean showToast, boolean reload);

    void toastErrorMessage(boolean top);

    void toastNoRecommendMessage(boolean top);

    /**
     * The server refused the channel.
     */
    void toastInvalidMessage(boolean top);

    void startAutoRefresh();

    int getChannelPosition();

    NNFChannelInfo getChannelInfo();

    /**
     * Shows or hides the page that offers a reload (a first load failed).
     */
    void showErrorView(boolean show);
}
