/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 (com.netease.youliao.newsfeeds, not served
 * by any registry): an HttpRequest whose method is one of the HttpCharset constants and whose body
 * is given as bytes (none when getBodyBytes returns null).
 */
package com.netease.youliao.newsfeeds.http.request;

import com.netease.youliao.newsfeeds.http.core.HttpConfig;
import com.netease.youliao.newsfeeds.http.core.MediaType;

public abstract class BodyRequest extends HttpRequest {
    private static final String DEFAULT_CONTENT_TYPE = "application/json; charset=utf-8";

    public BodyRequest(HttpConfig client) {
        super(client);
    }

    @Override
    public String getMethodName() {
        return getMethod().getName();
    }

    /**
     * The body is sent with the Content-Type header the request sets, JSON in UTF-8 otherwise.
     */
    @Override
    protected RequestBody getBody() {
        byte[] bytes = getBodyBytes();
        if (bytes == null) {
            return null;
        }
        String contentType = headers.get("Content-Type");
        return RequestBody.create(MediaType.parse(contentType != null ? contentType : DEFAULT_CONTENT_TYPE), bytes);
    }

    protected abstract byte[] getBodyBytes();
}
