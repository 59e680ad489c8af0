/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 (com.netease.youliao.newsfeeds, not served
 * by any registry): one page of a news list (data of api/v1/info/list and api/v1/info/related):
 * the items, and the banner items shown above the list on its first page.
 */
package com.netease.youliao.newsfeeds.model;

public class NNFNews {
    public NNFNewsInfo[] infos;
    public NNFNewsInfo[] banners;
}
