/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 (com.netease.youliao.newsfeeds, not served
 * by any registry): the "ext" part of an InMobi ad request.
 */
package com.netease.youliao.newsfeeds.model.inmobi;

public class Ext {
    /** Format of the answer, "json". */
    public String responseformat;

    public Ext(String responseformat) {
        this.responseformat = responseformat;
    }
}
