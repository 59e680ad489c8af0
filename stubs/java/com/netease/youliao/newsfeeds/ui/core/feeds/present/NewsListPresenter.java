/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 UI (com.netease.youliao.newsfeeds.ui, not
 * served by any registry): loads one channel's news into the rows of its list:
 * an optional banner row first, then each item followed by a divider row. A refresh puts the items
 * not yet shown on top, followed by a history mark when older items are below; a next page is
 * appended after the last delivered item.
 */
package com.netease.youliao.newsfeeds.ui.core.feeds.present;

import android.text.TextUtils;

import com.netease.youliao.newsfeeds.core.NNewsFeedsSDK;
import com.netease.youliao.newsfeeds.model.NNFChannelInfo;
import com.netease.youliao.newsfeeds.model.NNFNews;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.netease.youliao.newsfeeds.remote.response.NewsCallback;
import com.netease.youliao.newsfeeds.ui.core.WrapNewsInfo;
import com.netease.youliao.newsfeeds.ui.core.feeds.contract.NewsListContractView;
import com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder.item.TipsDividerViewHolderItem;
import com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder.item.TopTipViewHolderItem;
import com.netease.youliao.newsfeeds.ui.custom.NNFCustomConfigure;
import com.netease.youliao.newsfeeds.ui.custom.func.NNFFeedsFuncOption;
import com.netease.youliao.newsfeeds.ui.libraries.htrecyclerviewadapter.TAdapterItem;
import com.netease.youliao.newsfeeds.ui.utils.NNFUILog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class NewsListPresenter {
    private static final String TAG = "NewsListPresenter";

    /** Row view types; the list page registers a holder class for each. */
    public static final int VIEW_TYPE_NONE = 0;
    public static final int VIEW_TYPE_ONE_SMALL = 1;
    public static final int VIEW_TYPE_ONE_LARGE = 2;
    public static final int VIEW_TYPE_THREE_SMALL = 3;
    public static final int VIEW_TYPE_BANNER = 4;
    public static final int VIEW_TYPE_VIDEO = 5;
    public static final int VIEW_TYPE_VIDEO_SMALL = 6;
    public static final int VIEW_TYPE_DIVIDER = Integer.MAX_VALUE;

    private final NewsListContractView mView;
    private final LinkedList<TAdapterItem> mItems = new LinkedList<>();
    private NNFFeedsFuncOption mFuncOption = NNFCustomConfigure.getInstance().feedsFuncOption;
    private List<String> mClickNewsList;
    private boolean mLoading;
    private boolean mHasMore = true;
    /** deliverId of the bottom item; the next page starts after it. */
    private long mLastDeliverId;

    public NewsListPresenter(NewsListContractView view) {
        mView = view;
    }

    public void setNNfFeedsFuncOption(NNFFeedsFuncOption option) {
        if (option != null) {
            mFuncOption = option;
        }
    }

    /**
     * Items the user already opened from outside the feed; they are shown as read.
     */
    public void setClickNewsList(List<String> clickNewsList) {
        mClickNewsList = clickNewsList;
    }

    /**
     * The rows, shared with the list's adapter.
     */
    public LinkedList<TAdapterItem> getTAdapterItems() {
        return mItems;
    }

    public void loadData(NNFChannelInfo channelInfo, boolean refresh) {
        loadData(channelInfo, refresh, false);
    }

    /**
     * Loads the newest items (refresh) or the next page. A call while a load runs is ignored; that
     * load's end completes the list's refresh state.
     */
    public void loadData(NNFChannelInfo channelInfo, final boolean refresh, final boolean firstLoad) {
        if (channelInfo == null || TextUtils.isEmpty(channelInfo.channelId)) {
            mView.setRefreshComplete(false, false);
            mView.toastInvalidMessage(refresh);
            return;
        }
        if (mLoading) {
            return;
        }
        if (!refresh && !mHasMore) {
            mView.setRefreshComplete(true, false);
            mView.toastNoRecommendMessage(false);
            return;
        }
        if (firstLoad && mClickNewsList != null) {
            for (String infoId : mClickNewsList) {
                NNewsFeedsSDK.getInstance().writeReadStatus(infoId, 1);
            }
        }
        mLoading = true;
        NNFUILog.v(TAG, "加载新闻->@channel = " + channelInfo.channelName + ", @refresh = " + refresh);
        NNewsFeedsSDK.getInstance().loadNewsList(channelInfo.channelId, refresh, refresh ? 0 : mLastDeliverId,
                new NewsCallback<NNFNews>() {
                    @Override
                    public void onResult(NNFNews result) {
                        mLoading = false;
                        if (refresh) {
                            onRefreshed(result);
                        } else {
                            onNextPage(result);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        mLoading = false;
                        NNFUILog.e(TAG, "新闻加载失败->" + code + " " + message);
                        mView.setRefreshComplete(false, mHasMore);
                        if (mItems.isEmpty()) {
                            mView.showErrorView(true);
                        } else if (code > 0) {
                            mView.toastInvalidMessage(refresh);
                        } else {
                            mView.toastErrorMessage(refresh);
                        }
                    }
                });
    }

    /**
     * When the page becomes the shown one: an empty list that has been loaded before is
     * refreshed.
     */
    public void onPageChange() {
        if (mItems.isEmpty() && !mLoading && !mView.isFirstLoad()) {
            mView.startAutoRefresh();
        }
    }

    private void onRefreshed(NNFNews news) {
        removeTransientRows();
        List<NNFNewsInfo> fresh = usableItems(news.infos);
        Set<String> shown = shownIds();
        List<NNFNewsInfo> added = new ArrayList<>();
        for (NNFNewsInfo info : fresh) {
            if (info.infoId == null || !shown.contains(info.infoId)) {
                added.add(info);
            }
        }
        boolean hadItems = !shown.isEmpty();

        List<TAdapterItem> top = new ArrayList<>();
        List<NNFNewsInfo> banners = usableItems(news.banners);
        if (!banners.isEmpty()) {
            List<WrapNewsInfo> wrapped = new ArrayList<>();
            for (NNFNewsInfo banner : banners) {
                wrapped.add(new WrapNewsInfo(banner));
            }
            top.add(new TAdapterItem(VIEW_TYPE_BANNER, wrapped));
        } else if (!mItems.isEmpty() && mItems.getFirst().getViewType() == VIEW_TYPE_BANNER) {
            top.add(mItems.getFirst());
        }
        if (!mItems.isEmpty() && mItems.getFirst().getViewType() == VIEW_TYPE_BANNER) {
            mItems.removeFirst();
        }
        for (NNFNewsInfo info : added) {
            top.add(new TAdapterItem(viewTypeOf(info), new WrapNewsInfo(info)));
            top.add(new TAdapterItem(VIEW_TYPE_DIVIDER, null));
        }
        if (hadItems && !added.isEmpty()) {
            top.add(new TipsDividerViewHolderItem(mView.getHistoryTips()));
        }
        mItems.addAll(0, top);

        if (!hadItems) {
            mLastDeliverId = lastDeliverIdOf(added, 0);
            mHasMore = !added.isEmpty();
        }
        mView.setRefreshComplete(true, mHasMore);
        mView.updateNewsListView(added.size(), true, true);
    }

    private void onNextPage(NNFNews news) {
        List<NNFNewsInfo> page = usableItems(news.infos);
        Set<String> shown = shownIds();
        int added = 0;
        for (NNFNewsInfo info : page) {
            if (info.infoId != null && shown.contains(info.infoId)) {
                continue;
            }
            mItems.addLast(new TAdapterItem(viewTypeOf(info), new WrapNewsInfo(info)));
            mItems.addLast(new TAdapterItem(VIEW_TYPE_DIVIDER, null));
            added++;
        }
        mLastDeliverId = lastDeliverIdOf(page, mLastDeliverId);
        mHasMore = !page.isEmpty();
        mView.setRefreshComplete(true, mHasMore);
        mView.updateNewsListView(added, false, false);
        if (added == 0) {
            mView.toastNoRecommendMessage(false);
        }
    }

    /**
     * Drops the top tips and the old history mark before a refresh adds new ones.
     */
    private void removeTransientRows() {
        String historyTips = mView.getHistoryTips();
        for (Iterator<TAdapterItem> i = mItems.iterator(); i.hasNext(); ) {
            TAdapterItem item = i.next();
            if (item instanceof TopTipViewHolderItem
                    || (item instanceof TipsDividerViewHolderItem && historyTips.equals(item.getDataModel()))) {
                i.remove();
            }
        }
    }

    private Set<String> shownIds() {
        Set<String> ids = new HashSet<>();
        for (TAdapterItem item : mItems) {
            if (item.getDataModel() instanceof WrapNewsInfo) {
                String id = ((WrapNewsInfo) item.getDataModel()).newsInfo.infoId;
                if (id != null) {
                    ids.add(id);
                }
            }
        }
        return ids;
    }

    /**
     * The items that can be shown: ad slots only once AdLoader filled them.
     */
    private static List<NNFNewsInfo> usableItems(NNFNewsInfo[] infos) {
        List<NNFNewsInfo> list = new ArrayList<>();
        if (infos != null) {
            for (NNFNewsInfo info : infos) {
                if (info == null) {
                    continue;
                }
                if ("ad".equals(info.infoType) && (info.ad == null || info.ad.adInfo == null)) {
                    continue;
                }
                list.add(info);
            }
        }
        return list;
    }

    private static long lastDeliverIdOf(List<NNFNewsInfo> page, long fallback) {
        for (int i = page.size() - 1; i >= 0; i--) {
            if (page.get(i).deliverId > 0) {
                return page.get(i).deliverId;
            }
        }
        return fallback;
    }

    /**
     * The row type of an item, from its kind and picture layout.
     */
    static int viewTypeOf(NNFNewsInfo info) {
        int thumbnails = info.thumbnails == null ? 0 : info.thumbnails.length;
        if ("video".equals(info.infoType) && info.videos != null && info.videos.length > 0) {
            return info.imgType == NNFNewsInfo.IMG_TYPE_ONE_LARGE ? VIEW_TYPE_VIDEO : VIEW_TYPE_VIDEO_SMALL;
        }
        if (thumbnails == 0) {
            return VIEW_TYPE_NONE;
        }
        switch (info.imgType) {
            case NNFNewsInfo.IMG_TYPE_ONE_LARGE:
                return VIEW_TYPE_ONE_LARGE;
            case NNFNewsInfo.IMG_TYPE_THREE_SMALL:
                return thumbnails >= 3 ? VIEW_TYPE_THREE_SMALL : VIEW_TYPE_ONE_SMALL;
            default:
                return VIEW_TYPE_ONE_SMALL;
        }
    }
}
