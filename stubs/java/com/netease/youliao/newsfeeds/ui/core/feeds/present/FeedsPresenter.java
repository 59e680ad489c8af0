/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 UI (com.netease.youliao.newsfeeds.ui, not
 * served by any registry): loads the channel list for the feed page.
 */
package com.netease.youliao.newsfeeds.ui.core.feeds.present;

import com.netease.youliao.newsfeeds.core.NNewsFeedsSDK;
import com.netease.youliao.newsfeeds.model.NNFChannelInfo;
import com.netease.youliao.newsfeeds.model.NNFChannels;
import com.netease.youliao.newsfeeds.remote.response.NNFHttpRequestListener;
import com.netease.youliao.newsfeeds.ui.core.feeds.contract.FeedsContractView;
import com.netease.youliao.newsfeeds.ui.utils.NNFUILog;

import java.util.ArrayList;
import java.util.List;

public class FeedsPresenter {
    private static final String TAG = "FeedsPresenter";

    private final FeedsContractView mView;
    private final List<NNFChannelInfo> mChannels = new ArrayList<>();
    private boolean mLoading;

    public FeedsPresenter(FeedsContractView view) {
        mView = view;
    }

    /**
     * The channels of the last successful load; empty before.
     */
    public List<NNFChannelInfo> getChannels() {
        return mChannels;
    }

    /**
     * Loads the channels; a call while a load runs is ignored. A list without channels counts as
     * a failure.
     */
    public void loadChannels() {
        if (mLoading) {
            return;
        }
        mLoading = true;
        mView.showErrorView(false);
        mView.showProgressDialog();
        NNewsFeedsSDK.getInstance().loadChannels(new NNFHttpRequestListener<NNFChannels>() {
            @Override
            public void onHttpSuccessResponse(NNFChannels result) {
                mLoading = false;
                mChannels.clear();
                if (result.channels != null) {
                    for (NNFChannelInfo channel : result.channels) {
                        if (channel != null && channel.channelId != null) {
                            mChannels.add(channel);
                        }
                    }
                }
                if (mChannels.isEmpty()) {
                    onFailed("频道列表为空");
                } else {
                    mView.initMagicIndicator();
                }
            }

            @Override
            public void onHttpErrorResponse(int code, String message) {
                mLoading = false;
                onFailed(code + " " + message);
            }
        });
    }

    private void onFailed(String reason) {
        NNFUILog.e(TAG, "频道列表加载失败->" + reason);
        mView.hideProgressDialog();
        mView.toastErrorMessage();
        mView.showErrorView(true);
    }
}
