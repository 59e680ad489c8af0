/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 UI (com.netease.youliao.newsfeeds.ui, not
 * served by any registry): opens a tapped item in the SDK's own article page,
 * laid over the current screen (Back closes it). Used when the host gives no callback.
 */
package com.netease.youliao.newsfeeds.ui.core.callbacks;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.app.FragmentActivity;

import com.netease.youliao.newsfeeds.model.NNFImageInfo;
import com.netease.youliao.newsfeeds.model.NNFNewsDetails;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.netease.youliao.newsfeeds.ui.core.NNewsFeedsUI;
import com.netease.youliao.newsfeeds.ui.utils.NNFUILog;

public class DefaultFeedsCallback implements NNFOnFeedsCallback {
    private static final String TAG = "DefaultFeedsCallback";

    @Override
    public void onNewsClick(Context context, NNFNewsInfo newsInfo, Object extra) {
        FragmentActivity activity = findActivity(context);
        if (activity == null || newsInfo == null) {
            NNFUILog.e(TAG, "无法打开新闻详情：没有可用的页面");
            return;
        }
        open(activity, newsInfo, extra);
    }

    private void open(final FragmentActivity activity, NNFNewsInfo newsInfo, final Object extra) {
        NNFOnArticleCallback articleCallback = new NNFOnArticleCallback() {
            @Override
            public void onRelatedNewsClick(Context context, NNFNewsInfo related, Object extData) {
                activity.getSupportFragmentManager().popBackStack();
                open(activity, related, extra);
            }

            @Override
            public void onWebImageClick(Context context, String imageUrl, int totalGalleryCount, String currGalleryUrl,
                                        NNFImageInfo[] imgInfoArr, Object extData) {
            }

            @Override
            public void onArticleLoaded(NNFNewsDetails details, Object extData) {
            }

            @Override
            public void onIssueReporting(String issueInfo, Object extData) {
            }

            @Override
            public void onIssueReportFinished(Object extData) {
            }
        };
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, NNewsFeedsUI.createArticleFragment(newsInfo, articleCallback, null, extra))
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    private static FragmentActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
