/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 (com.netease.youliao.newsfeeds, not served
 * by any registry): the outcome of HttpRequestBase.enqueue, delivered on the main thread.
 */
package com.netease.youliao.newsfeeds.http.request;

public interface HttpCallback {
    void onSuccess(HttpRequest request, Response response);

    void onFailure(HttpRequest request, Exception e);
}
