/*
 * Handles the HTTP reply for one batch of InMobi ad requests and writes each returned ad into the
 * news item or banner slot named by positions. doneCounter is a one-element array passed in so the
 * count can be shared. Each reply or failure that arrives while isTimedOut(startTime) is false
 * adds one to it. The callback whose increment makes it equal totalBatches posts
 * callback.onNewsLoaded(news) through the application handler. Replies after the timeout neither
 * count nor touch the news.
 */
package com.netease.youliao.newsfeeds.ads;

import com.netease.youliao.newsfeeds.core.AppContext;
import com.netease.youliao.newsfeeds.http.request.HttpRequest;
import com.netease.youliao.newsfeeds.http.request.ResponseListener;
import com.netease.youliao.newsfeeds.http.core.HttpResponse;
import com.netease.youliao.newsfeeds.model.NNFAdInfo;
import com.netease.youliao.newsfeeds.model.NNFNews;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.netease.youliao.newsfeeds.model.inmobi.Ad;
import com.netease.youliao.newsfeeds.model.inmobi.InMobiResponse;
import com.netease.youliao.newsfeeds.model.inmobi.TrackingTarget;
import com.netease.youliao.newsfeeds.remote.reflect.NNFJsonUtils;
import com.netease.youliao.newsfeeds.remote.response.NewsCallback;
import com.netease.youliao.newsfeeds.utils.NNFLogUtil;

import java.io.IOException;
import java.util.List;

/**
 * 新闻InMobi广告监听器
 */
public class InMobiBatchAdListener extends AdLoader implements ResponseListener {

    /**
     * Compared with FEED_TYPE: an equal value selects news.infos, and any other value selects
     * news.banners.
     */
    private int type;
    /**
     * 回调前检测请求是否已经超时
     */
    private long startTime;
    /**
     * 批量广告请求的总批次
     */
    private int totalBatches;
    /**
     * 已完成的广告请求批次
     */
    private int[] doneCounter;
    /**
     * InMobi广告在adList中的位置
     */
    private List<Integer> positions;
    private NNFNews news;
    private NewsCallback callback;
    /**
     * 日志标签
     */
    private String label;

    public InMobiBatchAdListener(int type, int[] doneCounter, long startTime,
                                 int totalBatches, NewsCallback callback,
                                 NNFNews news, List<Integer> positions) {
        this.type = type;
        this.doneCounter = doneCounter;
        this.startTime = startTime;
        this.totalBatches = totalBatches;
        this.callback = callback;
        this.news = news;
        this.positions = positions;

        label = (FEED_TYPE == type ? "普通新闻" : "头图") + "InMobi";
    }

    @Override
    public void onFailure(HttpRequest request, IOException exception) {
        exception.printStackTrace();
        NNFLogUtil.e(TAG, label + "广告加载失败->" + exception.getMessage());
        if (!isTimedOut(startTime)) {
            // A failed batch still counts as done; otherwise totalBatches would never be reached
            // and onNewsLoaded would not fire.
            doneCounter[0]++;
            // 说明所有的广告已经返回
            if (doneCounter[0] == totalBatches) {
                // onNewsLoaded is posted to the AppContext handler rather than called on the
                // thread running this callback.
                AppContext.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onNewsLoaded(news);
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

                NNFNewsInfo[] newsInfos = FEED_TYPE == type ? news.infos : news.banners;

                // Ads beyond the batch's positions have no slot and are left out.
                int size = ads == null ? 0 : Math.min(ads.length, positions.size());
                for (int i = 0; i < size; i++) {
                    Ad ad = ads[i];
                    String eventTracking = ad.getEventTracking();
                    // Ads without event tracking are skipped, and their slot is left unchanged.
                    if (eventTracking != null) {
                        // 处理广告第三方链接
                        ad.setTrackingMap(NNFJsonUtils.fromJsonMap(eventTracking, TrackingTarget.class));

                        // positions.get(i) is the slot for the i-th ad: with positions [2, 5] and
                        // three ads, ads 0 and 1 fill newsInfos[2] and newsInfos[5], and ad 2 is
                        // dropped.
                        NNFNewsInfo newsInfo = newsInfos[positions.get(i)];
                        NNFAdInfo adInfo = fromInmobi(ad);
                        // The slot's existing ad object receives the converted info, so
                        // newsInfo.ad must be non-null here.
                        newsInfo.ad.adInfo = adInfo;

                        AdInfoBinder.bindPubContentToNews(ad.getPubContent(), newsInfo);

                        // Read after bindPubContentToNews runs, so any image type or thumbnails it
                        // set on newsInfo are the ones copied.
                        adInfo.imageType = newsInfo.imgType;
                        adInfo.thumbnailInfos = newsInfo.thumbnails;
                    }
                }
                // The logged done count is doneCounter[0] + 1 because this batch's increment
                // happens later, in finally.
                NNFLogUtil.v(TAG, String.format("%s广告请求成功，目标请求 %s 批，已完成 %s 批，返回广告数量为%d",
                        label, totalBatches, doneCounter[0] + 1, size));
            } catch (IOException e) {
                e.printStackTrace();
                NNFLogUtil.e(TAG, label + "广告加载失败->" + e.getMessage());
            } finally {
                // Runs even when reading or parsing the body throws, so that batch is still
                // counted.
                doneCounter[0]++;
                // 说明所有的广告已经返回
                if (doneCounter[0] == totalBatches) {
                    AppContext.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onNewsLoaded(news);
                        }
                    });
                }
            }
        }
    }
}
