/*
 * Handles the HTTP reply for the InMobi ad in a news body and stores the first returned ad on
 * newsDetails.ad. doneCounter is a one-element array passed in so the count can be shared. Each
 * reply or failure that arrives while isTimedOut(startTime) is false adds one to it. The callback
 * that brings it to totalCount posts callback.onNewsDetailsLoaded(newsDetails) on the application
 * handler. Later replies are ignored and not counted.
 */
package com.netease.youliao.newsfeeds.ads;

import com.netease.youliao.newsfeeds.core.AppContext;
import com.netease.youliao.newsfeeds.http.request.HttpRequest;
import com.netease.youliao.newsfeeds.http.request.ResponseListener;
import com.netease.youliao.newsfeeds.http.core.HttpResponse;
import com.netease.youliao.newsfeeds.model.NNFAdInfo;
import com.netease.youliao.newsfeeds.model.NNFNewsDetails;
import com.netease.youliao.newsfeeds.model.inmobi.Ad;
import com.netease.youliao.newsfeeds.model.inmobi.InMobiResponse;
import com.netease.youliao.newsfeeds.model.inmobi.TrackingTarget;
import com.netease.youliao.newsfeeds.remote.reflect.NNFJsonUtils;
import com.netease.youliao.newsfeeds.remote.response.NewsCallback;
import com.netease.youliao.newsfeeds.utils.NNFLogUtil;

import java.io.IOException;

/**
 * 新闻正文InMobi广告监听器
 */
public class InMobiSingleAdListener extends AdLoader implements ResponseListener {
    /**
     * 回调前检测请求是否已经超时
     */
    private long startTime;
    /**
     * 已完成的广告请求批次
     */
    private int[] doneCounter;
    /**
     * 批量广告请求的总批次
     */
    private int totalCount;
    private NNFNewsDetails newsDetails;
    private NewsCallback callback;

    public InMobiSingleAdListener(int[] doneCounter, long startTime,
                                  int totalCount, NewsCallback callback,
                                  NNFNewsDetails newsDetails) {
        this.doneCounter = doneCounter;
        this.startTime = startTime;
        this.totalCount = totalCount;
        this.callback = callback;
        this.newsDetails = newsDetails;
    }

    @Override
    public void onFailure(HttpRequest request, IOException exception) {
        exception.printStackTrace();
        NNFLogUtil.e(TAG, "Inmobi正文广告加载失败->" + exception.getMessage());
        if (!isTimedOut(startTime)) {
            // Failures count too, so the details are still delivered, without this ad, once every
            // request has finished.
            doneCounter[0]++;
            // 说明所有的广告已经返回
            if (doneCounter[0] == totalCount) {
                // Delivery is posted to the AppContext handler instead of running on the
                // callback's thread.
                AppContext.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onNewsDetailsLoaded(newsDetails);
                    }
                });
            }
        }
    }

    @Override
    public void onResponse(HttpRequest request, HttpResponse response) {
        // 超时不做处理
        if (!isTimedOut(startTime)) {
            try {
                InMobiResponse inMobiResponse = NNFJsonUtils
                        .fromJson(response.body().string(), InMobiResponse.class);
                Ad[] ads = inMobiResponse.getAds();
                // A null ads array is treated as zero ads.
                int size = ads == null ? 0 : ads.length;
                if (size > 0) {
                    // Only the first ad is used; any further ads in the reply are ignored.
                    Ad ad = ads[0];
                    String eventTracking = ad.getEventTracking();
                    // Without event tracking the ad is dropped, and newsDetails.ad keeps its
                    // previous adInfo.
                    if (eventTracking != null) {
                        // 处理广告第三方链接
                        ad.setTrackingMap(NNFJsonUtils.fromJsonMap(eventTracking, TrackingTarget.class));

                        NNFAdInfo adInfo = fromInmobi(ad);
                        // Publisher content is bound onto adInfo before adInfo is attached to
                        // newsDetails.
                        AdInfoBinder.bindPubContent(ad.getPubContent(), adInfo);

                        // Requires newsDetails.ad to be non-null.
                        newsDetails.ad.adInfo = adInfo;

                        NNFLogUtil.v(TAG, "新闻正文InMobi广告请求成功");
                    }
                } else {
                    NNFLogUtil.v(TAG, "新闻正文InMobi广告请求成功，但广告数量为0");
                }
            } catch (IOException e) {
                e.printStackTrace();
                NNFLogUtil.e(TAG, "Inmobi正文广告加载失败->" + e.getMessage());
            } finally {
                // Placed in finally so that an IOException while reading or parsing still counts
                // this request as done.
                doneCounter[0]++;
                // 说明所有的广告已经返回
                if (doneCounter[0] == totalCount) {
                    AppContext.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onNewsDetailsLoaded(newsDetails);
                        }
                    });
                }
            }
        }
    }
}
