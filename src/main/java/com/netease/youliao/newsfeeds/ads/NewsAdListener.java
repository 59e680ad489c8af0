/*
 * Receives one batch of GDT (com.qq.e NativeAD) native ads and fills the news items or banners
 * named by positions. It adds one to the shared doneCounter for each loaded or empty batch that
 * arrives while isTimedOut(startTime) is false. The callback that brings the count to totalBatches
 * calls callback.onNewsLoaded(news) directly on the SDK's calling thread. Status changes are
 * forwarded using adInfos, looked up by the ad's hashCode.
 */
package com.netease.youliao.newsfeeds.ads;

import com.netease.youliao.newsfeeds.model.NNFAdInfo;
import com.netease.youliao.newsfeeds.model.NNFNews;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.netease.youliao.newsfeeds.remote.response.NewsCallback;
import com.netease.youliao.newsfeeds.utils.NNFLogUtil;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * 新闻广告监听器
 */
public class NewsAdListener extends AdLoader implements NativeAD.NativeAdListener {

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
     * GDT广告在adList中的位置
     */
    private List<Integer> positions;
    private NNFNews news;
    private NewsCallback callback;
    /**
     * 日志标签
     */
    private String label;

    public NewsAdListener(int type, int[] doneCounter, long startTime,
                          int totalBatches, NewsCallback callback,
                          NNFNews news, List<Integer> positions) {
        this.type = type;
        this.doneCounter = doneCounter;
        this.startTime = startTime;
        this.totalBatches = totalBatches;
        this.callback = callback;
        this.news = news;
        this.positions = positions;

        // FEED_TYPE means regular news items; any other value means banners.
        label = (FEED_TYPE == type ? "普通新闻" : "头图") + "广点通";
    }

    /**
     * 批量广告回调逻辑
     */
    @Override
    public void onADLoaded(List<NativeADDataRef> list) {
        if (!isTimedOut(startTime)) {
            // With positions [0, 3] and three ads, size is 2; a null list gives 0.
            int size = list == null ? 0 : Math.min(list.size(), positions.size());

            // positions.get(i) gives where the i-th returned ad goes in this array; ads beyond the
            // positions are left out.
            NNFNewsInfo[] newsInfos = FEED_TYPE == type ? news.infos : news.banners;

            for (int i = 0; i < size; i++) {
                NNFNewsInfo newsInfo = newsInfos[positions.get(i)];
                NativeADDataRef nativeADDataRef = list.get(i);
                NNFAdInfo adInfo = fromGdt(nativeADDataRef);
                // newsInfo.ad must already exist; its adInfo is replaced.
                newsInfo.ad.adInfo = adInfo;
                // The ad's description becomes the item title before bindNewsInfo runs.
                newsInfo.title = nativeADDataRef.getDesc();

                AdInfoBinder.bindNewsInfo(newsInfo, adInfo);

                adInfo.imageType = newsInfo.imgType;
                adInfo.thumbnailInfos = newsInfo.thumbnails;
            }
            // Counts the batch even if no ad was placed.
            doneCounter[0]++;
            // 说明所有的广告已经返回
            if (doneCounter[0] == totalBatches) {
                callback.onNewsLoaded(news);
            }
            // Logged after the increment, so the count includes this batch.
            NNFLogUtil.v(TAG, String.format("%s广告请求成功，目标请求 %s 批，已完成 %s 批",
                    label, totalBatches, doneCounter[0]));
        }
    }

    @Override
    public void onNoAD(AdError error) {
        if (null != error) {
            NNFLogUtil.e(TAG, label + "广告加载失败->onNoAD@errorCode = " + error.getErrorCode());
        }
        // 超时不做处理
        if (!isTimedOut(startTime)) {
            // An empty or failed batch still counts toward totalBatches, so that onNewsLoaded is
            // reached.
            doneCounter[0]++;
            // 说明所有的广告已经返回
            if (doneCounter[0] == totalBatches) {
                callback.onNewsLoaded(news);
            }
        }
    }

    @Override
    public void onADStatusChanged(NativeADDataRef adDataRef) {
        NNFLogUtil.e(TAG, label + "广告状态发生改变->onADStatusChanged");
        if (null != callback && adDataRef != null) {
            // Looks up the converted info in adInfos by the ad object's hashCode and passes
            // whatever the map holds to the callback.
            callback.onAdStatusChanged(adInfos.get(adDataRef.hashCode()));
        }
    }

    @Override
    public void onADError(NativeADDataRef adDataRef, AdError error) {
        if (error != null) {
            NNFLogUtil.e(TAG, label + "广告调用曝光、点击接口时发生的错误->onADError@errorCode = " + error.getErrorCode());
        }
    }
}
