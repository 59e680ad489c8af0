/*
 * Handles the HTTP answer to one YTG ad request for either the banner slot or the feed slots of a
 * news list, copying the returned ads into those slots in order. It shares doneCounter, startTime
 * and the batch total with the other requests of the same loadFeedAds call, and the finishing
 * batch that brings the counter to the total posts callback.onResult on the AppContext handler.
 */
package com.netease.youliao.newsfeeds.ads;

import android.text.TextUtils;

import com.netease.youliao.newsfeeds.core.AppContext;
import com.netease.youliao.newsfeeds.http.request.HttpRequest;
import com.netease.youliao.newsfeeds.http.request.ResponseListener;
import com.netease.youliao.newsfeeds.http.core.HttpResponse;
import com.netease.youliao.newsfeeds.model.NNFAdInfo;
import com.netease.youliao.newsfeeds.model.NNFNews;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.netease.youliao.newsfeeds.model.ad.AdResponse;
import com.netease.youliao.newsfeeds.model.ytg.YtgAd;
import com.netease.youliao.newsfeeds.model.ytg.YtgMaterial;
import com.netease.youliao.newsfeeds.remote.reflect.NNFJsonUtils;
import com.netease.youliao.newsfeeds.remote.response.NewsCallback;
import com.netease.youliao.newsfeeds.utils.NNFLogUtil;

import java.io.IOException;
import java.util.List;

/**
 * ytg信息流广告遍历请求回调
 */
public class BatchAdCallback extends AdLoader implements ResponseListener {
    /**
     * BANNER_TYPE fills news.banners and FEED_TYPE fills news.infos; it also picks the log label.
     */
    private int             adType;
    private int[]           doneCounter;
    private long            startTime;
    private int             batchCount;
    private NewsCallback    callback;
    private NNFNews         news;
    /**
     * Indexes into the chosen array in assignment order: the i-th returned ad goes to
     * positions.get(i).
     */
    private List<Integer>   positions;
    private String          label;

    public BatchAdCallback(int adType, int[] doneCounter, long startTime, int batchCount, NewsCallback callback,
        NNFNews news, List<Integer> positions) {
        this.adType = adType;
        this.doneCounter = doneCounter;
        this.startTime = startTime;
        this.batchCount = batchCount;
        this.callback = callback;
        this.news = news;
        this.positions = positions;
        this.label = (FEED_TYPE == adType ? "普通新闻" : "头图") + "易推广";
    }

    @Override
    public void onFailure(HttpRequest request, IOException exception)
    {
        exception.printStackTrace();
        NNFLogUtil.e(TAG, label + "广告加载失败->" + exception.getMessage());
        // After the deadline the timeout task has already delivered the news, so a late failure is
        // neither counted nor allowed to post again.
        if (isTimedOut(startTime)) return;

        doneCounter[0]++;
        if (doneCounter[0] == batchCount) {
            AppContext.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run()
                {
                    callback.onResult(news);
                }
            });
        }
    }

    @Override
    public void onResponse(HttpRequest request, HttpResponse response)
    {
        if (isTimedOut(startTime)) return;

        try {
            // 解析广告响应
            AdResponse adres =
                NNFJsonUtils.fromJson(response.body().string(), AdResponse.class);

            YtgAd[] adArr = adres.getAds();
            NNFNewsInfo[] infos = FEED_TYPE == adType ? news.infos : news.banners;

            int len = adArr == null ? 0 : adArr.length;
            // Extra ads or extra slots are ignored: 3 slots and 2 returned ads fill only the first
            // two slots, leaving the third as it was loaded.
            int fillCount = Math.min(len, positions == null ? 0 : positions.size());
            for (int i = 0; i < fillCount; i++) {
                YtgAd ad = adArr[i];
                NNFNewsInfo info = infos[positions.get(i)];
                NNFAdInfo adInfo = fromYtg(ad);
                info.ad.adInfo = adInfo;

                String materialStr = ad.getMaterialsJson();

                if (!TextUtils.isEmpty(materialStr)) {
                    YtgMaterial[] materials =
                        NNFJsonUtils.fromJson(materialStr, YtgMaterial[].class);
                    // Image style and thumbnails are first applied to the news entry, then copied
                    // into the ad info; the title override below happens only when materials
                    // exist.
                    YtgMaterialParser.applyToNewsInfo(materials, info);

                    // 传递图片样式到广告信息实体
                    adInfo.imageType = info.imgType;
                    adInfo.thumbnailInfos = info.thumbnails;
                    // 有些广告只有描述而无标题，这里优先使用标题
                    info.title = TextUtils.isEmpty(ad.getTitle()) ? ad.getDescription() : ad.getTitle();
                }
            }

            // The count shown adds one because the increment for this batch happens afterwards in
            // finally.
            NNFLogUtil.v(TAG, String.format("%s广告请求成功，目标请求 %s 批，已完成 %s 批，返回广告数量为%d",
                label, batchCount, doneCounter[0] + 1, len));
        } catch (IOException exception) {
            exception.printStackTrace();
            NNFLogUtil.e(TAG, label + "广告加载失败->" + exception.getMessage());
        } finally {
            // Counting in finally means a batch whose body could not be read still counts as done,
            // so the callback is not held back until the timeout.
            doneCounter[0]++;
            if (doneCounter[0] == batchCount) {
                AppContext.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run()
                    {
                        callback.onResult(news);
                    }
                });
            }
        }
    }
}
