/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 UI (com.netease.youliao.newsfeeds.ui, not
 * served by any registry): a news row with one small picture beside the title.
 */
package com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder;

import android.view.ViewGroup;

import com.netease.youliao.newsfeeds.ui.core.feeds.present.NewsListPresenter;

public class NewsInfoHolderOneS extends BaseNewsInfoHolder {

    public NewsInfoHolderOneS(ViewGroup parent) {
        super(parent, NewsListPresenter.VIEW_TYPE_ONE_SMALL);
    }
}
