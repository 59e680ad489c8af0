/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 (com.netease.youliao.newsfeeds, not served
 * by any registry): one article (data of api/v1/info/detail).
 */
package com.netease.youliao.newsfeeds.model;

public class NNFNewsDetails {
    public String infoId;
    public String infoType;
    public String title;
    public String source;
    public String producer;
    /** "yyyy-MM-dd HH:mm:ss". */
    public String publishTime;
    /** HTML; pictures are <img src="..."> tags whose addresses are listed in imgs. */
    public String content;
    public NNFImageInfo[] imgs;
    /** Address of the article's web page, used when it is shared; empty when it may not be shared. */
    public String shareUrl;
    /** The ad slot shown under the article, or null. */
    public NNFAdCell ad;
}
