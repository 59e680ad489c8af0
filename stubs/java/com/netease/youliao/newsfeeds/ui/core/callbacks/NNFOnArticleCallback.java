/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 UI (com.netease.youliao.newsfeeds.ui, not
 * served by any registry): what happens on an article page.
 */
package com.netease.youliao.newsfeeds.ui.core.callbacks;

import android.content.Context;

import com.netease.youliao.newsfeeds.model.NNFImageInfo;
import com.netease.youliao.newsfeeds.model.NNFNewsDetails;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;

public interface NNFOnArticleCallback {
    /**
     * An item of the related list under the article was tapped.
     */
    void onRelatedNewsClick(Context context, NNFNewsInfo newsInfo, Object extData);

    /**
     * A picture of the article was tapped.
     *
     * @param imageUrl          the tapped picture
     * @param totalGalleryCount pictures in the article
     * @param currGalleryUrl    the tapped picture, as listed in imgInfoArr
     * @param imgInfoArr        all pictures of the article
     */
    void onWebImageClick(Context context, String imageUrl, int totalGalleryCount, String currGalleryUrl,
                         NNFImageInfo[] imgInfoArr, Object extData);

    void onArticleLoaded(NNFNewsDetails details, Object extData);

    /**
     * A problem report about the article is being sent; issueInfo says so to the user.
     */
    void onIssueReporting(String issueInfo, Object extData);

    void onIssueReportFinished(Object extData);
}
