/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 (com.netease.youliao.newsfeeds, not served
 * by any registry): the answer of the ytg ad server (api/v1/ad/ytg/batch and
 * api/v1/ad/ytg/single): {"ads":[...]}.
 */
package com.netease.youliao.newsfeeds.model.ad;

import com.netease.youliao.newsfeeds.model.ytg.YtgAd;

public class AdResponse {
    private YtgAd[] ads;

    public YtgAd[] getAds() {
        return ads;
    }

    public void setAds(YtgAd[] ads) {
        this.ads = ads;
    }
}
