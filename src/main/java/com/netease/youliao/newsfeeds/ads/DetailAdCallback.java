/*
 * Handles the HTTP answer to the YTG ad request of a news detail page: the first returned ad, with
 * its materials applied, becomes details.ad.adInfo. It shares doneCounter, startTime and
 * batchCount with loadDetailAds and its timeout task, and when the counter reaches batchCount,
 * callback.onResult(details) is posted on the AppContext handler.
 */
package com.netease.youliao.newsfeeds.ads;

import android.text.TextUtils;

import com.netease.youliao.newsfeeds.core.AppContext;
import com.netease.youliao.newsfeeds.http.request.HttpRequest;
import com.netease.youliao.newsfeeds.http.request.ResponseListener;
import com.netease.youliao.newsfeeds.http.core.HttpResponse;
import com.netease.youliao.newsfeeds.model.NNFAdInfo;
import com.netease.youliao.newsfeeds.model.NNFNewsDetails;
import com.netease.youliao.newsfeeds.model.ad.AdResponse;
import com.netease.youliao.newsfeeds.model.ytg.YtgAd;
import com.netease.youliao.newsfeeds.model.ytg.YtgMaterial;
import com.netease.youliao.newsfeeds.remote.reflect.NNFJsonUtils;
import com.netease.youliao.newsfeeds.remote.response.NewsCallback;
import com.netease.youliao.newsfeeds.utils.NNFLogUtil;

import java.io.IOException;

/**
 * ytg详情信息流广告遍历请求回调
 */
public class DetailAdCallback extends AdLoader implements ResponseListener {
    private int[]              doneCounter;
    private long               startTime;
    private int                batchCount;
    private NewsCallback       callback;
    private NNFNewsDetails     details;

    public DetailAdCallback(int[] doneCounter, long startTime, int batchCount, NewsCallback callback,
        NNFNewsDetails details) {
        this.doneCounter = doneCounter;
        this.startTime = startTime;
        this.batchCount = batchCount;
        this.callback = callback;
        this.details = details;
    }

    @Override
    public void onFailure(HttpRequest request, IOException exception)
    {
        exception.printStackTrace();
        NNFLogUtil.e(TAG, "易推广正文广告加载失败->" + exception.getMessage());
        // A failure after the deadline is ignored, since the timeout task has already delivered
        // the details.
        if (isTimedOut(startTime)) return;

        doneCounter[0]++;
        if (doneCounter[0] == batchCount) {
            AppContext.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run()
                {
                    callback.onResult(details);
                }
            });
        }
    }

    @Override
    public void onResponse(HttpRequest request, HttpResponse response)
    {
        // Late answers are dropped before parsing, so they cannot change details after the timeout
        // task has delivered them.
        if (isTimedOut(startTime)) return;

        try {
            // 解析广告响应
            AdResponse adres =
                NNFJsonUtils.fromJson(response.body().string(), AdResponse.class);

            YtgAd[] adArr = adres.getAds();
            int len = adArr == null ? 0 : adArr.length;

            // Only the first ad is used; a missing or empty ad array leaves details.ad.adInfo
            // unchanged but still completes the batch.
            if (len > 0) {
                final YtgAd ad = adArr[0];
                NNFAdInfo info = fromYtg(ad);

                String materialStr = ad.getMaterialsJson();

                if (!TextUtils.isEmpty(materialStr)) {
                    YtgMaterial[] materials =
                        NNFJsonUtils.fromJson(materialStr, YtgMaterial[].class);
                    // Unlike the feed path, materials are applied straight to the ad info rather
                    // than to a news entry.
                    YtgMaterialParser.applyToAdInfo(materials, info);
                }
                details.ad.adInfo = info;

                NNFLogUtil.v(TAG, "新闻正文易推广广告请求成功");
            } else {
                NNFLogUtil.v(TAG, "新闻正文易推广广告请求成功，但广告数量为0");
            }
        } catch (IOException exception) {
            exception.printStackTrace();
            NNFLogUtil.e(TAG, "易推广正文广告加载失败->" + exception.getMessage());
        } finally {
            // Counted in finally so an unreadable body still completes the batch; with batchCount
            // 1 from loadDetailAds, the first finished answer posts the result.
            doneCounter[0]++;
            if (doneCounter[0] == batchCount) {
                AppContext.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run()
                    {
                        callback.onResult(details);
                    }
                });
            }
        }
    }
}
