/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 (com.netease.youliao.newsfeeds, not served
 * by any registry): an ad slot in a list or article: which network fills it and with which ids,
 * and, once AdLoader has filled it, the ad.
 */
package com.netease.youliao.newsfeeds.model;

import java.io.Serializable;

public class NNFAdCell implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The network's app (medium) id. */
    public String mediumId;
    public String adPlacementId;
    /** The client's address as the server saw it, passed on to InMobi. */
    public String ip;
    /** "gdt", "inmobi" or "ytg". */
    public String producer;
    /** Set by AdLoader; null while the slot has no ad. */
    public NNFAdInfo adInfo;
}
