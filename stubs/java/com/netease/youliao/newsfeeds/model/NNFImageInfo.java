/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 (com.netease.youliao.newsfeeds, not served
 * by any registry): one picture of an article, as the gallery shows it.
 */
package com.netease.youliao.newsfeeds.model;

import java.io.Serializable;

public class NNFImageInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String url;
    /** Pixels; 0 when unknown. */
    public int width;
    public int height;
    /** Caption, may be null. */
    public String note;
}
