/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 (com.netease.youliao.newsfeeds, not served
 * by any registry): the outcome of one API request, on the main thread.
 */
package com.netease.youliao.newsfeeds.remote.response;

public interface NNFHttpRequestListener<T> {
    void onHttpSuccessResponse(T result);

    /**
     * @param code the server's code when it refused the request, or one of the negative
     *             ListenerResponse codes when no usable answer came
     */
    void onHttpErrorResponse(int code, String message);
}
