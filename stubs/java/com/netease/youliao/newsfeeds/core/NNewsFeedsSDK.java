/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 (com.netease.youliao.newsfeeds, not served
 * by any registry): the SDK's entry point. The host builds it once, in Application.onCreate:
 *
 *     new NNewsFeedsSDK.Builder().setContext(app).setAppKey(key).setAppSecret(secret).build();
 *
 * It loads channels, news lists (with their ad slots filled) and articles from the news API, and
 * keeps which items the user has read.
 */
package com.netease.youliao.newsfeeds.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.youliao.newsfeeds.ads.AdLoader;
import com.netease.youliao.newsfeeds.model.NNFChannels;
import com.netease.youliao.newsfeeds.model.NNFNews;
import com.netease.youliao.newsfeeds.model.NNFNewsDetails;
import com.netease.youliao.newsfeeds.remote.response.NNFHttpRequestListener;
import com.netease.youliao.newsfeeds.remote.response.NewsCallback;
import com.netease.youliao.newsfeeds.request.ChannelListRequest;
import com.netease.youliao.newsfeeds.request.NewsDetailRequest;
import com.netease.youliao.newsfeeds.request.NewsListRequest;
import com.netease.youliao.newsfeeds.request.RelatedNewsRequest;

public final class NNewsFeedsSDK {
    /** Items per news list page. */
    public static final int PAGE_SIZE = 10;
    static final String READ_STATUS_PREFS = "nnf_read_status";

    private static volatile NNewsFeedsSDK instance;

    private final AppContext appContext;

    private NNewsFeedsSDK(AppContext appContext) {
        this.appContext = appContext;
    }

    /**
     * @throws IllegalStateException before Builder.build has run
     */
    public static NNewsFeedsSDK getInstance() {
        if (instance == null) {
            throw new IllegalStateException("NNewsFeedsSDK is not built: call new NNewsFeedsSDK.Builder()...build() first");
        }
        return instance;
    }

    /**
     * Marks an item, e.g. 1 for read; lists show read items dimmed.
     */
    public void writeReadStatus(String infoId, int status) {
        if (infoId == null) {
            return;
        }
        readStatusPrefs().edit().putInt(infoId, status).apply();
    }

    /**
     * 0 for an item never marked.
     */
    public int getReadStatus(String infoId) {
        return infoId == null ? 0 : readStatusPrefs().getInt(infoId, 0);
    }

    private SharedPreferences readStatusPrefs() {
        return appContext.getContext().getSharedPreferences(READ_STATUS_PREFS, Context.MODE_PRIVATE);
    }

    public void loadChannels(NNFHttpRequestListener<NNFChannels> listener) {
        new ChannelListRequest(appContext.getAppKey()).enqueue(listener);
    }

    /**
     * Loads a page of a channel: the newest items when refresh, else the items after
     * lastDeliverId. The result comes once the page's ad slots are filled or have timed out.
     */
    public void loadNewsList(String channelId, boolean refresh, long lastDeliverId, final NewsCallback<NNFNews> callback) {
        int group = refresh ? AppConstants.GROUP_NEWEST : AppConstants.GROUP_LAST_DELIVER;
        new NewsListRequest(appContext.getAppKey(), "", appContext.getDeviceId(), AppConstants.PLATFORM, channelId,
                PAGE_SIZE, AppConstants.SCENE_FEEDS, group, appContext.getLongitude(), appContext.getLatitude(),
                lastDeliverId).enqueue(new NNFHttpRequestListener<NNFNews>() {
            @Override
            public void onHttpSuccessResponse(NNFNews result) {
                AdLoader.loadFeedAds(result, callback);
            }

            @Override
            public void onHttpErrorResponse(int code, String message) {
                callback.onFailure(code, message);
            }
        });
    }

    /**
     * Loads an article; the result comes once its ad slot is filled or has timed out.
     */
    public void loadNewsDetails(String infoId, String producer, final NewsCallback<NNFNewsDetails> callback) {
        new NewsDetailRequest(appContext.getAppKey(), infoId, producer).enqueue(new NNFHttpRequestListener<NNFNewsDetails>() {
            @Override
            public void onHttpSuccessResponse(NNFNewsDetails result) {
                AdLoader.loadDetailAds(result, callback);
            }

            @Override
            public void onHttpErrorResponse(int code, String message) {
                callback.onFailure(code, message);
            }
        });
    }

    /**
     * Loads the items related to an article (no ads).
     */
    public void loadRelatedNews(String infoId, String infoType, NNFHttpRequestListener<NNFNews> listener) {
        new RelatedNewsRequest(appContext.getAppKey(), "", appContext.getDeviceId(), appContext.getLongitude(),
                appContext.getLatitude(), infoId, infoType).enqueue(listener);
    }

    public static final class Builder {
        private Context context;
        private String appKey;
        private String appSecret;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * The app's key at the news service, sent with every request.
         */
        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        /**
         * Signs the requests; never sent.
         */
        public Builder setAppSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public NNewsFeedsSDK build() {
            if (context == null) {
                throw new IllegalArgumentException("context == null");
            }
            AppContext appContext = AppContext.getInstance();
            appContext.init(context, appKey, appSecret);
            synchronized (NNewsFeedsSDK.class) {
                instance = new NNewsFeedsSDK(appContext);
            }
            return instance;
        }
    }
}
