/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 UI (com.netease.youliao.newsfeeds.ui, not
 * served by any registry): one row of a TRecyclerViewAdapter: its view
 * type and the data its holder shows.
 */
package com.netease.youliao.newsfeeds.ui.libraries.htrecyclerviewadapter;

public class TAdapterItem {
    private final int viewType;
    private final Object dataModel;

    public TAdapterItem(int viewType, Object dataModel) {
        this.viewType = viewType;
        this.dataModel = dataModel;
    }

    public int getViewType() {
        return viewType;
    }

    public Object getDataModel() {
        return dataModel;
    }
}
