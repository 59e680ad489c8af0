/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 (com.netease.youliao.newsfeeds, not served
 * by any registry): the answer of the InMobi ad server (inmobi/showad/v3.1):
 * {"ads":[...]}.
 */
package com.netease.youliao.newsfeeds.model.inmobi;

public class InMobiResponse {
    private Ad[] ads;

    public Ad[] getAds() {
        return ads;
    }

    public void setAds(Ad[] ads) {
        this.ads = ads;
    }
}
