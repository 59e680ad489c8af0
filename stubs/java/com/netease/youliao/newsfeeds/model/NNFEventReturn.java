/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 (com.netease.youliao.newsfeeds, not served
 * by any registry): the answer to an action upload (data of api/v1/dataupload/action).
 */
package com.netease.youliao.newsfeeds.model;

public class NNFEventReturn {
    /** How many of the uploaded actions the server kept. */
    public int accepted;
}
