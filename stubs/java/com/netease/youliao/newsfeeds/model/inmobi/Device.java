/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 (com.netease.youliao.newsfeeds, not served
 * by any registry): the "device" part of an InMobi ad request.
 */
package com.netease.youliao.newsfeeds.model.inmobi;

public class Device {
    public Geo geo;
    /** Advertising id, empty when unknown. */
    public String ifa;
    public String ip;
    public String ua;
    public String make;
    public String model;
    public String os;
    public String osv;

    public Device(Geo geo, String ifa, String ip, String ua, String make, String model, String os, String osv) {
        this.geo = geo;
        this.ifa = ifa;
        this.ip = ip;
        this.ua = ua;
        this.make = make;
        this.model = model;
        this.os = os;
        this.osv = osv;
    }
}
