/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 UI (com.netease.youliao.newsfeeds.ui, not
 * served by any registry): a news row without pictures.
 */
package com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder;

import android.view.ViewGroup;

import com.netease.youliao.newsfeeds.ui.core.feeds.present.NewsListPresenter;

public class NewsInfoHolderNone extends BaseNewsInfoHolder {

    public NewsInfoHolderNone(ViewGroup parent) {
        super(parent, NewsListPresenter.VIEW_TYPE_NONE);
    }
}
