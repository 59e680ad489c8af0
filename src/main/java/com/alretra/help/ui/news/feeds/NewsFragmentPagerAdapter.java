/*
 * Supplies one news-list fragment per channel to the pager and uses the channel names as tab
 * titles. It caches each fragment it creates by position, so repeated getItem calls return the
 * same instance. The setters must run before pages are requested, because getItem reads the
 * callback, extra data, options, entrance channel and clicked-news list when it builds a fragment.
 */
package com.alretra.help.ui.news.feeds;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;

import com.netease.youliao.newsfeeds.model.NNFChannelInfo;
import com.netease.youliao.newsfeeds.ui.core.callbacks.NNFOnFeedsCallback;
import com.netease.youliao.newsfeeds.ui.custom.CustomOption;

import java.util.HashMap;
import java.util.List;

public class NewsFragmentPagerAdapter extends FragmentStatePagerAdapter {

    static final String LOG_TAG = "SampleFragmentPagerAdapter";
    private SparseArray<Fragment> mFragments = new SparseArray<>();
    private List<NNFChannelInfo> mDataList;
    private Context mContext;
    private NNFOnFeedsCallback mOnFeedsCallback;
    private Object mExtra;

    private HashMap<String, CustomOption> mNewListCustomOptionMap;

    private List<String> mClickNewsList;
    private String mEntranceChannel;

    public NewsFragmentPagerAdapter(FragmentManager fm, Context context, List<NNFChannelInfo> dataList, NNFOnFeedsCallback callback, Object extra) {
        super(fm);
        mContext = context;
        mDataList = dataList;
        mOnFeedsCallback = callback;
        mExtra = extra;
    }


    public void setCustomOptions(HashMap<String, CustomOption> customOptionMap) {
        this.mNewListCustomOptionMap = customOptionMap;
    }

    public void setEntranceChannel(String entranceChannel) {
        this.mEntranceChannel = entranceChannel;
    }

    public void setClickNewsList(List<String> clickNewsList) {
        this.mClickNewsList = clickNewsList;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    public NNFChannelInfo getItemData(int position) {
        return mDataList.get(position);
    }

    /**
     * Marks every page as changed whenever the pager is notified, so the pager destroys the pages
     * and requests them again. getItem then returns the cached fragment for each position.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mDataList.get(position).channelName;
    }

    /**
     * A cached fragment is returned unchanged, so setters called after a fragment is created never
     * reach it. Only the fragment whose channelId equals the entrance channel gets the
     * clicked-news list; for example, entrance "b" with channels [a, b] gives the list to position
     * 1 only.
     */
    @Override
    public Fragment getItem(int position) {
        if (mFragments.get(position) != null) {
            return mFragments.get(position);
        }

        NewsListFragment fragment = NewsListFragment.newInstance(position, mDataList.get(position));
        //设置消息监听器和透传数据
        fragment.setOnFeedsCallback(mOnFeedsCallback, mExtra);
        //自定义配置项
        fragment.setNewListCustomOptionMap(mNewListCustomOptionMap);

        //判断入口频道是否与条目所在的频道一致
        if (mEntranceChannel != null && mEntranceChannel.equals(mDataList.get(position).channelId)) {
            fragment.setClickNewsList(mClickNewsList);
        }

        mFragments.put(position, fragment);
        return fragment;
    }

}
