/*
 * Base for transports that keeps the HttpConfig given through setConfig, which subclasses read
 * timeouts from.
 */
package com.netease.youliao.newsfeeds.http.client;

import android.support.annotation.NonNull;

import com.netease.youliao.newsfeeds.http.core.HttpConfig;

public abstract class BaseTransport implements Transport {
    protected HttpConfig config;

    public void setConfig(@NonNull HttpConfig config) {
        this.config = config;
    }
}
