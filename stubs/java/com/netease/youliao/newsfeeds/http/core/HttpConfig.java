/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 (com.netease.youliao.newsfeeds, not served
 * by any registry): a client for one server: its base address, timeouts, the dispatcher that runs
 * its calls and the transport that sends them.
 */
package com.netease.youliao.newsfeeds.http.core;

import com.netease.youliao.newsfeeds.http.client.BaseTransport;

public final class HttpConfig {
    private final String baseUrl;
    private final int connectTimeout;
    private final int readTimeout;
    private final Dispatcher dispatcher;
    private final BaseTransport transport;

    /**
     * @param baseUrl request paths are resolved against it, so it should end with "/"
     */
    public HttpConfig(String baseUrl, int connectTimeoutMs, int readTimeoutMs, Dispatcher dispatcher,
                      BaseTransport transport) {
        this.baseUrl = baseUrl;
        this.connectTimeout = connectTimeoutMs;
        this.readTimeout = readTimeoutMs;
        this.dispatcher = dispatcher;
        this.transport = transport;
        transport.setConfig(this);
    }

    public Call newCall(Request request) {
        return new Call(this, request);
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    /**
     * The longest a request may take: connecting plus reading.
     */
    public int getTimeout() {
        return connectTimeout + readTimeout;
    }

    Dispatcher dispatcher() {
        return dispatcher;
    }

    BaseTransport transport() {
        return transport;
    }
}
