/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 UI (com.netease.youliao.newsfeeds.ui, not
 * served by any registry): a group of settings a host may give the feed, as an object or as a
 * map bound into one (see FeedsFragment.newInstance).
 */
package com.netease.youliao.newsfeeds.ui.custom;

import java.io.Serializable;

public interface CustomOption extends Serializable {
}
