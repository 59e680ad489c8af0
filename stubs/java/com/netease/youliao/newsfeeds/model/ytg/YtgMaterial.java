/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 (com.netease.youliao.newsfeeds, not served
 * by any registry): one picture or video of a ytg ad.
 */
package com.netease.youliao.newsfeeds.model.ytg;

public class YtgMaterial {
    private String url;
    /** "WIDTHxHEIGHT" in pixels, e.g. "640x360"; may be null. */
    private String imgSize;
    private String videoUrl;
    /** "WIDTHxHEIGHT" of the video; may be null. */
    private String videoSize;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgSize() {
        return imgSize;
    }

    public void setImgSize(String imgSize) {
        this.imgSize = imgSize;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }
}
