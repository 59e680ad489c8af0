/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 UI (com.netease.youliao.newsfeeds.ui, not
 * served by any registry): a news row with three small pictures under the title.
 */
package com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder;

import android.view.ViewGroup;

import com.netease.youliao.newsfeeds.ui.core.feeds.present.NewsListPresenter;

public class NewsInfoHolderTriS extends BaseNewsInfoHolder {

    public NewsInfoHolderTriS(ViewGroup parent) {
        super(parent, NewsListPresenter.VIEW_TYPE_THREE_SMALL);
    }
}
