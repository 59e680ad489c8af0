/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 (com.netease.youliao.newsfeeds, not served
 * by any registry): a successful (2xx) answer as text, with the model class the request expects
 * it to hold.
 */
package com.netease.youliao.newsfeeds.http.request;

public class Response {
    private final int code;
    private final String body;
    private final Class responseClass;

    public Response(int code, String body, Class responseClass) {
        this.code = code;
        this.body = body;
        this.responseClass = responseClass;
    }

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }

    public Class getResponseClass() {
        return responseClass;
    }
}
