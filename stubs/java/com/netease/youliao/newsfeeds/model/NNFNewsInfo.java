/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 (com.netease.youliao.newsfeeds, not served
 * by any registry): one item of a news list. Passed between screens as a Serializable extra.
 */
package com.netease.youliao.newsfeeds.model;

import java.io.Serializable;

public class NNFNewsInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final int IMG_TYPE_NONE = 0;
    public static final int IMG_TYPE_ONE_SMALL = 1;
    public static final int IMG_TYPE_ONE_LARGE = 2;
    public static final int IMG_TYPE_THREE_SMALL = 3;

    public String infoId;
    /** "article", "video", "picset" or "ad" (an ad slot, filled by AdLoader). */
    public String infoType;
    /** Who supplies the item, sent back with detail requests. */
    public String producer;
    public String source;
    public String title;
    /** "yyyy-MM-dd HH:mm:ss". */
    public String publishTime;
    /** How the thumbnails are laid out: one of the IMG_TYPE constants. */
    public int imgType;
    public NNFThumbnailInfo[] thumbnails;
    public NNFVideoInfo[] videos;
    /** Position of the item in the server's delivery order; paging continues after the last one. */
    public long deliverId;
    /** The ad slot of an "ad" item. */
    public NNFAdCell ad;
}
