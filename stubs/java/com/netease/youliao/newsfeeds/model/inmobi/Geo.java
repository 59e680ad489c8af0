/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 (com.netease.youliao.newsfeeds, not served
 * by any registry): the "geo" part of an InMobi ad request.
 */
package com.netease.youliao.newsfeeds.model.inmobi;

public class Geo {
    public double lat;
    public double lon;
    /** Accuracy in metres, 0 when unknown. */
    public int accu;

    public Geo(double lat, double lon, int accu) {
        this.lat = lat;
        this.lon = lon;
        this.accu = accu;
    }
}
