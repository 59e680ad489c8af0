/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 UI (com.netease.youliao.newsfeeds.ui, not
 * served by any registry): a video row with its cover and length beside the title; a tap opens it.
 */
package com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder;

import android.view.ViewGroup;

import com.netease.youliao.newsfeeds.ui.core.feeds.present.NewsListPresenter;

public class NewsInfoHolderVideoS extends BaseNewsInfoHolder {

    public NewsInfoHolderVideoS(ViewGroup parent) {
        super(parent, NewsListPresenter.VIEW_TYPE_VIDEO_SMALL);
    }
}
