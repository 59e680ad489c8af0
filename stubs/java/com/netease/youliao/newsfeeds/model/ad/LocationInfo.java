/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 (com.netease.youliao.newsfeeds, not served
 * by any registry): one ad position asked for in a ytg batch request.
 */
package com.netease.youliao.newsfeeds.model.ad;

public class LocationInfo {
    /** The ad placement of the position (the slot's adPlacementId). */
    public String category;

    public LocationInfo(String category) {
        this.category = category;
    }
}
