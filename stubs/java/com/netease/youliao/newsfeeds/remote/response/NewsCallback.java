/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 (com.netease.youliao.newsfeeds, not served
 * by any registry): the outcome of loading a news list (T = NNFNews) or an article (T =
 * NNFNewsDetails) with its ad slots filled. The ad listeners report through onNewsLoaded and
 * onNewsDetailsLoaded, which end in onResult.
 */
package com.netease.youliao.newsfeeds.remote.response;

import com.netease.youliao.newsfeeds.model.NNFAdInfo;
import com.netease.youliao.newsfeeds.model.NNFNews;
import com.netease.youliao.newsfeeds.model.NNFNewsDetails;

public abstract class NewsCallback<T> {

    public abstract void onResult(T result);

    /**
     * The request itself failed; see NNFHttpRequestListener.onHttpErrorResponse for the codes.
     */
    public abstract void onFailure(int code, String message);

    @SuppressWarnings("unchecked")
    public void onNewsLoaded(NNFNews news) {
        onResult((T) news);
    }

    @SuppressWarnings("unchecked")
    public void onNewsDetailsLoaded(NNFNewsDetails details) {
        onResult((T) details);
    }

    /**
     * A downloadable ad changed state (e.g. download progress); nothing to do by default.
     */
    public void onAdStatusChanged(NNFAdInfo adInfo) {
    }
}
