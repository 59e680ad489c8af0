/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 UI (com.netease.youliao.newsfeeds.ui, not
 * served by any registry): a tappable mark row inside a list, e.g. where the items
 * seen before begin; tapping it refreshes the list.
 */
package com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder.item;

import com.netease.youliao.newsfeeds.ui.libraries.htrecyclerviewadapter.TAdapterItem;

public class TipsDividerViewHolderItem extends TAdapterItem {
    public static final int VIEW_TYPE = Integer.MIN_VALUE;

    public TipsDividerViewHolderItem(String tips) {
        super(VIEW_TYPE, tips);
    }
}
