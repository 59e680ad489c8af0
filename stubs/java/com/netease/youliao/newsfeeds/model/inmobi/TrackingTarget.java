/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 (com.netease.youliao.newsfeeds, not served
 * by any registry): the addresses to ping for one InMobi ad event.
 */
package com.netease.youliao.newsfeeds.model.inmobi;

import java.io.Serializable;

public class TrackingTarget implements Serializable {
    private static final long serialVersionUID = 1L;

    private String[] urls;

    public String[] getUrls() {
        return urls;
    }

    public void setUrls(String[] urls) {
        this.urls = urls;
    }
}
