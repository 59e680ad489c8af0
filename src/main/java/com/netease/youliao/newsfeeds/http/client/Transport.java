/*
 * Contract for sending one Request and returning its HttpResponse synchronously, with I/O failures
 * raised as IOException.
 */
package com.netease.youliao.newsfeeds.http.client;

import com.netease.youliao.newsfeeds.http.core.HttpResponse;
import com.netease.youliao.newsfeeds.http.core.Request;

import java.io.IOException;

public interface Transport {
    HttpResponse execute(Request request) throws IOException;
}
