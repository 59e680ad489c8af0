/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 (com.netease.youliao.newsfeeds, not served
 * by any registry): the address of a request, checked when the request is built.
 */
package com.netease.youliao.newsfeeds.http.core;

import java.net.MalformedURLException;
import java.net.URL;

public final class HttpUrl {
    private final URL url;

    public HttpUrl(String url) {
        try {
            this.url = new URL(url);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("unexpected url: " + url, e);
        }
    }

    public URL getUrl() {
        return url;
    }

    public String host() {
        return url.getHost();
    }

    @Override
    public String toString() {
        return url.toString();
    }
}
