/*
 * Receives the GDT native ad for a news body and attaches the first ad to newsDetails.ad. If
 * isTimedOut(startTime) is false, either outcome delivers newsDetails through onNewsDetailsLoaded.
 * It then sets doneCounter[0] to totalBatches, so the shared counter reads complete whatever it
 * held before.
 */
package com.netease.youliao.newsfeeds.ads;

import com.netease.youliao.newsfeeds.model.NNFAdInfo;
import com.netease.youliao.newsfeeds.model.NNFNewsDetails;
import com.netease.youliao.newsfeeds.remote.response.NewsCallback;
import com.netease.youliao.newsfeeds.utils.NNFLogUtil;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * 新闻正文广点通广告监听器
 */
public class SingleNewsAdListener extends AdLoader implements NativeAD.NativeAdListener {

    private int totalBatches;
    /**
     * 回调前检测请求是否已经超时
     */
    private long startTime;
    /**
     * 已完成的广告请求批次
     */
    private int[] doneCounter;
    private NNFNewsDetails newsDetails;
    private NewsCallback callback;

    public SingleNewsAdListener(int[] doneCounter, long startTime,
                                int totalBatches, NewsCallback callback, NNFNewsDetails newsDetails) {
        this.doneCounter = doneCounter;
        this.startTime = startTime;
        this.totalBatches = totalBatches;
        this.callback = callback;
        this.newsDetails = newsDetails;
    }

    @Override
    public void onADLoaded(List<NativeADDataRef> list) {
        if (!isTimedOut(startTime)) {
            if (list.size() > 0) {
                // Only the first ad is used; an empty list leaves newsDetails.ad unchanged.
                NativeADDataRef nativeADDataRef = list.get(0);
                NNFAdInfo adInfo = fromGdt(nativeADDataRef);
                // bindAdInfo is applied before adInfo is attached to newsDetails.
                AdInfoBinder.bindAdInfo(adInfo);
                newsDetails.ad.adInfo = adInfo;
            }
            // Called directly on the SDK callback thread, not posted to a handler, and before the
            // counter is updated.
            callback.onNewsDetailsLoaded(newsDetails);
            // Marks this request as done by storing the batch total rather than incrementing, unlike
            // the batch listeners.
            doneCounter[0] = totalBatches;
            NNFLogUtil.v(TAG, "新闻正文广点通广告请求成功");
        }
    }

    @Override
    public void onNoAD(AdError error) {
        if (error != null) {
            NNFLogUtil.e(TAG, "新闻正文广点通广告加载失败->onNoAD@errCode = " + error.getErrorCode());
        }
        if (!isTimedOut(startTime)) {
            // A missing ad still delivers the details, just without an adInfo set here.
            callback.onNewsDetailsLoaded(newsDetails);
            doneCounter[0] = totalBatches;
        }
    }

    @Override
    public void onADStatusChanged(NativeADDataRef adDataRef) {
        NNFLogUtil.e(TAG, "新闻正文广点通广告状态发生改变->onADStatusChanged");
        if (callback != null && adDataRef != null) {
            // The adInfos entry keyed by the ad's hashCode is forwarded as is.
            callback.onAdStatusChanged(adInfos.get(adDataRef.hashCode()));
        }
    }

    @Override
    public void onADError(NativeADDataRef adDataRef, AdError error) {
        if (error != null) {
            NNFLogUtil.e(TAG, "新闻正文广点通广告调用曝光、点击接口时发生的错误->onADError@errorCode = " + error.getErrorCode());
        }
    }

}
