/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 UI (com.netease.youliao.newsfeeds.ui, not
 * served by any registry): a video row that plays in place under the title.
 */
package com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder;

import android.view.ViewGroup;

import com.netease.youliao.newsfeeds.ui.core.feeds.present.NewsListPresenter;

public class NewsInfoHolderVideo extends BaseNewsInfoHolder {

    public NewsInfoHolderVideo(ViewGroup parent) {
        super(parent, NewsListPresenter.VIEW_TYPE_VIDEO);
    }
}
