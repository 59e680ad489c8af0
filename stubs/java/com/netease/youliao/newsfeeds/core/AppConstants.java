/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 (com.netease.youliao.newsfeeds, not served
 * by any registry): fixed values the requests send.
 */
package com.netease.youliao.newsfeeds.core;

import android.os.Build;

public final class AppConstants {
    /** "platform" of the news API: 1 is Android. */
    public static final int PLATFORM = 1;
    /** "platform" of an ad monitor report (api/v1/dot/ytg). */
    public static final String PLATFORM_TYPE = "android";
    /** "platform" of a ytg ad request: 1 is Android. */
    public static final int PLATFORM_CODE = 1;
    public static final String DEVICE_MODEL = Build.MODEL;

    /** "scene" of a channel's news list; related news use "r". */
    public static final String SCENE_FEEDS = "f";
    /** "group" of a news list request: the newest items. */
    public static final int GROUP_NEWEST = 1;
    /** "group" of a news list request: the items after lastDeliverId, i.e. the next page. */
    public static final int GROUP_LAST_DELIVER = 2;

    private AppConstants() {
    }
}
