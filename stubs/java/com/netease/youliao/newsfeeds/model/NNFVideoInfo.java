/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 (com.netease.youliao.newsfeeds, not served
 * by any registry): the video of a video item.
 */
package com.netease.youliao.newsfeeds.model;

import java.io.Serializable;

public class NNFVideoInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String url;
    /** Picture shown before playback. */
    public String cover;
    /** Seconds. */
    public int duration;
}
