/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 UI (com.netease.youliao.newsfeeds.ui, not
 * served by any registry): a news row with one large picture under the title.
 */
package com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder;

import android.view.ViewGroup;

import com.netease.youliao.newsfeeds.ui.core.feeds.present.NewsListPresenter;

public class NewsInfoHolderOneL extends BaseNewsInfoHolder {

    public NewsInfoHolderOneL(ViewGroup parent) {
        super(parent, NewsListPresenter.VIEW_TYPE_ONE_LARGE);
    }
}
