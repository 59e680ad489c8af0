/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 (com.netease.youliao.newsfeeds, not served
 * by any registry): one picture shown with a list item.
 */
package com.netease.youliao.newsfeeds.model;

import java.io.Serializable;

public class NNFThumbnailInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String url;
    /** Pixels; 0 when unknown. */
    public int width;
    public int height;

    public NNFThumbnailInfo() {
    }

    public NNFThumbnailInfo(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }
}
