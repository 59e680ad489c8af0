/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 (com.netease.youliao.newsfeeds, not served
 * by any registry): one user action reported to api/v1/dataupload/action.
 */
package com.netease.youliao.newsfeeds.model;

public class NNFEventRecord {
    public static final String ACTION_EXPOSURE = "exposure";

    public String infoId;
    public String infoType;
    public String producer;
    /** One of the ACTION constants. */
    public String action;
    /** Milliseconds since the epoch. */
    public long time;
}
