/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 (com.netease.youliao.newsfeeds, not served
 * by any registry): the named constants requests are described with: the charset a body is
 * encoded in (UTF_8) and the HTTP method (GET, POST).
 */
package com.netease.youliao.newsfeeds.http.request;

public enum HttpCharset {
    UTF_8("UTF-8"),
    GET("GET"),
    POST("POST");

    private final String name;

    HttpCharset(String name) {
        this.name = name;
    }

    /**
     * The name as written on the wire, e.g. "UTF-8" or "POST".
     */
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
