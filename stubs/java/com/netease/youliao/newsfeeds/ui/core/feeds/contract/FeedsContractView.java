/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 UI (com.netease.youliao.newsfeeds.ui, not
 * served by any registry): the feed page as its presenter drives it.
 */
package com.netease.youliao.newsfeeds.ui.core.feeds.contract;

public interface FeedsContractView {
    void showProgressDialog();

    void hideProgressDialog();

    /**
     * The channels could not be loaded.
     */
    void toastErrorMessage();

    /**
     * The channels are loaded (FeedsPresenter.getChannels): build the channel bar and pages.
     */
    void initMagicIndicator();

    /**
     * Shows or hides the page that offers a reload.
     */
    void showErrorView(boolean show);
}
