/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 (com.netease.youliao.newsfeeds, not served
 * by any registry): one news channel, as listed by api/v1/channel/list.
 */
package com.netease.youliao.newsfeeds.model;

import java.io.Serializable;

public class NNFChannelInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String channelId;
    public String channelName;
}
