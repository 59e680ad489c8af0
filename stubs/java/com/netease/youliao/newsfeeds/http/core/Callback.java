/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 (com.netease.youliao.newsfeeds, not served
 * by any registry): the outcome of an enqueued call, reported on the dispatcher's worker thread.
 */
package com.netease.youliao.newsfeeds.http.core;

import java.io.IOException;

public interface Callback {
    void onFailure(Call call, IOException e);

    void onResponse(Call call, HttpResponse response) throws IOException;
}
