/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 (com.netease.youliao.newsfeeds, not served
 * by any registry): the answer to one request (status, headers, body).
 */
package com.netease.youliao.newsfeeds.http.core;

public final class HttpResponse {
    private final Request request;
    private final int code;
    private final String message;
    private final Headers headers;
    private final ResponseBody body;

    private HttpResponse(Builder builder) {
        this.request = builder.request;
        this.code = builder.code;
        this.message = builder.message;
        this.headers = builder.headers != null ? builder.headers : new Headers.Builder().build();
        this.body = builder.body;
    }

    public Request request() {
        return request;
    }

    public int code() {
        return code;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    public String message() {
        return message;
    }

    public Headers headers() {
        return headers;
    }

    public ResponseBody body() {
        return body;
    }

    public static final class Builder {
        private Request request;
        private int code = -1;
        private String message;
        private Headers headers;
        private ResponseBody body;

        public Builder request(Request request) {
            this.request = request;
            return this;
        }

        public Builder code(int code) {
            this.code = code;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder headers(Headers headers) {
            this.headers = headers;
            return this;
        }

        public Builder body(ResponseBody body) {
            this.body = body;
            return this;
        }

        public HttpResponse build() {
            if (code < 0) {
                throw new IllegalStateException("code < 0: " + code);
            }
            return new HttpResponse(this);
        }
    }
}
