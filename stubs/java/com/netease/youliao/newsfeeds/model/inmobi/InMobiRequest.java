/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 (com.netease.youliao.newsfeeds, not served
 * by any registry): a whole InMobi ad request, the shape InMobiAdRequest sends.
 */
package com.netease.youliao.newsfeeds.model.inmobi;

import com.alibaba.fastjson.JSONObject;

public class InMobiRequest {
    public App app;
    public Device device;
    /** {"native":{"layout":0},"secure":0,"trackertype":"url_ping","ext":{"ads":n}} */
    public JSONObject imp;
    public User user;
    public Ext ext;
}
