/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 (com.netease.youliao.newsfeeds, not served
 * by any registry): the optional "user" part of an InMobi ad request.
 */
package com.netease.youliao.newsfeeds.model.inmobi;

public class User {
    /** Year of birth, 0 when unknown. */
    public int yob;
    /** "M", "F" or null. */
    public String gender;
}
