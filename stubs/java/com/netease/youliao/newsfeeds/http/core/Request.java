/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 (com.netease.youliao.newsfeeds, not served
 * by any registry): one HTTP request as the transport sends it (address, method, headers, body).
 */
package com.netease.youliao.newsfeeds.http.core;

import com.netease.youliao.newsfeeds.http.request.RequestBody;

public final class Request {
    private final HttpUrl url;
    private final String method;
    private final Headers headers;
    private final RequestBody body;

    private Request(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.headers = builder.headers != null ? builder.headers : new Headers.Builder().build();
        this.body = builder.body;
    }

    public HttpUrl url() {
        return url;
    }

    public String method() {
        return method;
    }

    /**
     * Never null: a request built without headers has an empty list.
     */
    public Headers headers() {
        return headers;
    }

    public RequestBody body() {
        return body;
    }

    public static final class Builder {
        private HttpUrl url;
        private String method = "GET";
        private Headers headers;
        private RequestBody body;

        public Builder url(String url) {
            this.url = new HttpUrl(url);
            return this;
        }

        /**
         * A null value is allowed and means no extra headers.
         */
        public Builder headers(Headers headers) {
            this.headers = headers;
            return this;
        }

        public Builder method(String method, RequestBody body) {
            if (method == null || method.length() == 0) {
                throw new IllegalArgumentException("method is empty");
            }
            this.method = method;
            this.body = body;
            return this;
        }

        public Request build() {
            if (url == null) {
                throw new IllegalStateException("url == null");
            }
            return new Request(this);
        }
    }
}
