/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 UI (com.netease.youliao.newsfeeds.ui, not
 * served by any registry): the tip row at the top of a list, e.g. how many items a
 * refresh brought.
 */
package com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder.item;

import com.netease.youliao.newsfeeds.ui.libraries.htrecyclerviewadapter.TAdapterItem;

public class TopTipViewHolderItem extends TAdapterItem {
    public static final int VIEW_TYPE = Integer.MAX_VALUE - 1;

    public TopTipViewHolderItem(String tip) {
        super(VIEW_TYPE, tip);
    }
}
