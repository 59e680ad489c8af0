/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 (com.netease.youliao.newsfeeds, not served
 * by any registry): the channel list (data of api/v1/channel/list).
 */
package com.netease.youliao.newsfeeds.model;

public class NNFChannels {
    public NNFChannelInfo[] channels;
}
