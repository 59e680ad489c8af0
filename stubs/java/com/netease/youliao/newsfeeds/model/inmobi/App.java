/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 (com.netease.youliao.newsfeeds, not served
 * by any registry): the "app" part of an InMobi ad request.
 */
package com.netease.youliao.newsfeeds.model.inmobi;

public class App {
    /** The host app's package name. */
    public String bundle;
    /** The InMobi placement id. */
    public String id;

    public App(String bundle, String id) {
        this.bundle = bundle;
        this.id = id;
    }
}
