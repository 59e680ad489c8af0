/*
 * Receives the outcome of an enqueued HttpRequest, passing each IO failure or response together
 * with the request it came from.
 */
package com.netease.youliao.newsfeeds.http.request;

import com.netease.youliao.newsfeeds.http.core.HttpResponse;

import java.io.IOException;

public interface ResponseListener {

    void onFailure(HttpRequest request, IOException e);

    void onResponse(HttpRequest request, HttpResponse response);
}
