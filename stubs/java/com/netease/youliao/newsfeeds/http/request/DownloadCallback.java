/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 (com.netease.youliao.newsfeeds, not served
 * by any registry): progress and outcome of DownloadRequest.download.
 */
package com.netease.youliao.newsfeeds.http.request;

import java.io.File;
import java.io.IOException;

public interface DownloadCallback {
    void onFailure(HttpRequest request, IOException e);

    /**
     * @param total    bytes expected
     * @param progress bytes written so far
     */
    void onProgress(HttpRequest request, long total, long progress);

    void onSuccess(File file, HttpRequest request);
}
