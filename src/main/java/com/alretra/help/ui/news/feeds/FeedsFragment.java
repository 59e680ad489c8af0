/*
 * Hosts a tab bar of news channels above a pager that holds one news-list fragment per channel.
 * The factory methods set the callback, pass-through data and parsed custom options before the
 * view exists. Creating the view checks runtime permissions on API 23 and above, then asks the
 * presenter to load channels. initMagicIndicator needs that loaded channel list: it builds the
 * adapter, links the tabs to the pager and selects an entrance, default or cached channel. Page
 * switches, hiding and destruction count exposure for the current list. Pausing, switching pages,
 * hiding or losing user visibility releases all videos.
 */
package com.alretra.help.ui.news.feeds;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.netease.youliao.newsfeeds.core.NNewsFeedsSDK;
import com.netease.youliao.newsfeeds.model.NNFChannelInfo;
import com.netease.youliao.newsfeeds.ui.base.activity.BaseBlankFragment;
import com.netease.youliao.newsfeeds.ui.base.utils.ResourcesUtil;
import com.netease.youliao.newsfeeds.ui.base.view.NoScrollViewPager;
import com.netease.youliao.newsfeeds.ui.core.callbacks.DefaultFeedsCallback;
import com.netease.youliao.newsfeeds.ui.core.callbacks.NNFOnFeedsCallback;
import com.netease.youliao.newsfeeds.ui.core.feeds.contract.FeedsContractView;
import com.netease.youliao.newsfeeds.ui.core.feeds.present.FeedsPresenter;
import com.netease.youliao.newsfeeds.ui.custom.CustomOption;
import com.netease.youliao.newsfeeds.ui.custom.NNFCustomConfigure;
import com.netease.youliao.newsfeeds.ui.custom.func.NNFFeedsFuncOption;
import com.netease.youliao.newsfeeds.ui.custom.ui.NNFFeedsUIOption;
import com.netease.youliao.newsfeeds.ui.libraries.jcvideoplayer_lib.JCVideoPlayer;
import com.netease.youliao.newsfeeds.ui.libraries.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.netease.youliao.newsfeeds.ui.libraries.magicindicator.buildins.commonnavigator.ObservableHorizontalScrollView;
import com.netease.youliao.newsfeeds.ui.utils.DialogUtil;
import com.netease.youliao.newsfeeds.ui.utils.NNFUILog;
import com.alretra.help.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FeedsFragment extends BaseBlankFragment<FeedsPresenter>
        implements FeedsContractView, CommonNavigator.NavigatorHandler, ObservableHorizontalScrollView.ScrollStatusListener {

    private static final String TAG = "FeedsFragment";
    private TabLayout mMagicIndicator;
    private NoScrollViewPager mViewPager;
    private NewsFragmentPagerAdapter mPagerAdapter;
    private NNFOnFeedsCallback mOnFeedsCallback;
    private View mBottomDivider;
    /**
     * Index of the page whose exposure is counted on the next page change. It stays -1 until
     * initMagicIndicator sets it to 0, the pager's first page.
     */
    private int mOldFragItem = -1;
    private Object mExtraData;
    /**
     * Only onHiddenChanged writes this. onDestroy reads it so that exposure already counted when
     * the fragment was hidden is not counted again.
     */
    private boolean isHidden = false;//fragment的可见状态
    private List<String> mClickNewsInfoIDList;
    /**
     * initMagicIndicator reads this after it has applied the entrance or default channel, so a
     * cached id is the one that ends up selected.
     */
    private String mCachedTargetChannelId;//暂存的频道ID，当频道列表尚未加载完成时，延后定位该频道ID。
   private String mEntranceChannel;

    /**
     * Request code sent with the permission request; onRequestPermissionsResult acts only on
     * results that carry this code.
     */
    private int PERMISSIONS_RQ = 1024;

    /**
     * 自定义配置options集合
     */
    private HashMap<String, CustomOption> mCustomOptionHashMap = new HashMap<>();
    /**
     * Holds only the options that parsed to non-null objects. The same map object is handed to the
     * pager adapter, which passes it on to every list fragment it creates.
     */
    private HashMap<String, CustomOption> mNewListCustomOptionMap = new HashMap<>();
    /**
     * UI自定义配置项。
     */
    private NNFFeedsUIOption feedsUIOption = NNFCustomConfigure.getInstance().feedsUIOption;
    /**
     * 功能自定义配置项。
     */
    private NNFFeedsFuncOption feedsFuncOption = NNFCustomConfigure.getInstance().feedsFuncOption;

    /**
     * Same as the three-argument overload with no custom options, so the global configuration
     * stays in effect.
     */
    public static FeedsFragment newInstance(NNFOnFeedsCallback callback, Object extra) {
        return newInstanceInner(callback, extra, null);
    }

    public static FeedsFragment newInstance(NNFOnFeedsCallback callback, Object extra, Map<String, Map<String, Object>> customOptions) {
        return newInstanceInner(callback, extra, customOptions);
    }

    /**
     * A null callback is replaced by DefaultFeedsCallback, so later code can use the callback
     * without a null check. setCustomOptionHashMap runs even for a null map; in that case
     * initCustomChannelConfigure finds an empty map and changes nothing.
     */
    private static FeedsFragment newInstanceInner(NNFOnFeedsCallback callback, Object extra, Map<String, Map<String, Object>> customOptions) {
        FeedsFragment fragment = new FeedsFragment();
        fragment.setOnFeedsCallback(callback == null ? new DefaultFeedsCallback() : callback);
        fragment.setExtraData(extra);
        fragment.setCustomOptionHashMap(customOptions);
        return fragment;
    }


    /**
     * 设置回调监听
     */
    public void setOnFeedsCallback(NNFOnFeedsCallback onFeedsCallback) {
        this.mOnFeedsCallback = onFeedsCallback;
    }

    /**
     * 需要展示新闻详情的频道信息
     */
    public void setEntranceChannel(String mEntranceChannel) {
        this.mEntranceChannel = mEntranceChannel;
    }
    /**
     * 需要展示新闻详情的数据
     */
    public void setClickNewsList(List<String> clickNewsList) {
        this.mClickNewsInfoIDList = clickNewsList;
    }

    private void setExtraData(Object mExtraData) {
        this.mExtraData = mExtraData;
    }

    /**
     * 处理自定义项配置
     */
    private void setCustomOptionHashMap(Map<String, Map<String, Object>> customOptions) {
        if (customOptions != null) {
            Map<String, Object> feedsFuncOptions = customOptions.get("feedsFuncOption");
            if (feedsFuncOptions != null) {
                // Each option map is turned into JSON text and then bound to the option class. For
                // example, a map holding slidable=false gives a function option whose slidable is
                // false, which initCustomView later applies to the pager.
                NNFFeedsFuncOption option = JSON.parseObject(jsonStr(feedsFuncOptions), NNFFeedsFuncOption.class);
                mCustomOptionHashMap.put("feedsFuncOption", option);
            }

            Map<String, Object> feedsUIOptions = customOptions.get("feedsUIOption");
            if (feedsUIOptions != null) {
                NNFFeedsUIOption option = JSON.parseObject(jsonStr(feedsUIOptions), NNFFeedsUIOption.class);
                mCustomOptionHashMap.put("feedsUIOption", option);
            }
        }
        initCustomChannelConfigure();
    }

    /**
     * Builds JSON text from the map with org.json, so the map's values must be types that
     * JSONObject can wrap.
     */
    private String jsonStr(Map<String, Object> customs) {
        JSONObject jsonObject = new JSONObject(customs);
        String json = jsonObject.toString();
        LogUtils.d("=======jsonStr=========");
        return json;
    }

    private void initCustomChannelConfigure() {
        // The casts below depend on setCustomOptionHashMap having stored a UI option under
        // "feedsUIOption" and a function option under "feedsFuncOption". A key that is missing, or
        // maps to null, keeps the global default.
        if (mCustomOptionHashMap != null && !mCustomOptionHashMap.isEmpty()) {
            if (mCustomOptionHashMap.containsKey("feedsUIOption")) {
                CustomOption option = mCustomOptionHashMap.get("feedsUIOption");
                if (option != null) {
                    feedsUIOption = (NNFFeedsUIOption) option;
                    mNewListCustomOptionMap.put("feedsUIOption", feedsUIOption);
                }
            }
            if (mCustomOptionHashMap.containsKey("feedsFuncOption")) {
                CustomOption option = mCustomOptionHashMap.get("feedsFuncOption");
                if (option != null) {
                    feedsFuncOption = (NNFFeedsFuncOption) mCustomOptionHashMap.get("feedsFuncOption");
                    mNewListCustomOptionMap.put("feedsFuncOption", feedsFuncOption);
                }
            }
        }
    }



    /**
     * 触发当前频道新闻列表的回到顶部事件
     */
    public void scrollToTop() {
        // Does nothing until initMagicIndicator has created the adapter. The adapter's getItem
        // returns the fragment it cached for the current position, so the call reaches the list
        // that is already shown.
        if (mViewPager != null && mPagerAdapter != null) {
            int position = mViewPager.getCurrentItem();
            ((NewsListFragment) mPagerAdapter.getItem(position)).scrollToTop();
        }
    }

    /**
     * 标记该新闻为已读
     */
    public void markNewsRead(String newsInfoId) {
        // Records the status value 1 for this news id in the SDK; no list is refreshed here.
        NNewsFeedsSDK.getInstance().writeReadStatus(newsInfoId, 1);
    }

    /**
     * 主动触发当前频道新闻列表的下拉刷新。
     */
    public void performRefresh() {
        NNFUILog.d(TAG, "主动触发当前频道新闻列表的下拉刷新。");

        // The same guard as scrollToTop: before channels load, the refresh request is dropped.
        if (mViewPager != null && mPagerAdapter != null) {
            int currentItem = mViewPager.getCurrentItem();
            NNFUILog.i("performRefresh", "@currentItem = " + currentItem);
            ((NewsListFragment) mPagerAdapter.getItem(currentItem)).onAutoRefreshEvent();
        }
    }
    /**
     * 根据频道ID，切换到相应的频道。
     */
    public void setSelectedChannel(String channelId) {
        LogUtils.d("=======setSelectedChannel========="+channelId);
        // A null or empty id is logged and dropped; it is not cached for later.
        if (TextUtils.isEmpty(channelId)) {
            NNFUILog.e(TAG, "定位频道失败，channelId为null或空串。");
        } else {
            if (mViewPager != null && mPagerAdapter != null) {
                // Linear search by channelId; when nothing matches, i ends equal to count. For
                // example, with channels [a, b, c] and id "b", the loop stops at i = 1 and the
                // pager moves to the second page.
                int i = 0, count = mPagerAdapter.getCount();
                for (; i < count; i++) {
                    NNFChannelInfo itemData = mPagerAdapter.getItemData(i);
                    if (itemData != null && itemData.channelId.equals(channelId)) {
                        break;
                    }
                }
                if (i < count) {
                    mViewPager.setCurrentItem(i);
                } else {
                    NNFUILog.e(TAG, "定位频道失败，未能找到该频道。");
                }
            } else {
                //频道列表可能加载的比较晚，延后定位到该频道。
                NNFUILog.d(TAG, "频道列表未加载完成，延后定位该频道。");
                // Kept until initMagicIndicator has built the adapter, which then calls this
                // method again with the stored id.
                mCachedTargetChannelId = channelId;
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // On the first call the layout is inflated through the base class. Later calls reuse the
        // retained view, and first detach it from its old parent, because Android throws if a view
        // that already has a parent is added to another container.
        if (mRootViewRef == null || mRootViewRef.get() == null) {
            View rootView = super.onCreateView(inflater, container, savedInstanceState);
            setRealContentView(R.layout.fragment_feeds);
            initContentView(rootView);
            // Wraps the base class's root view, so later onCreateView calls can return it without
            // inflating again.
            mRootViewRef = new WeakReference<View>(mRootView);
        } else {
            ViewParent parent = mRootViewRef.get().getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mRootViewRef.get());
            }
        }
        return mRootViewRef.get();
    }

    /**
     * Header views that initContentView looks up and sets.
     */
    private TextView tvTitle;
    TextView tvRight;
    ImageView ivBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Called only on API 23 and above, where checkSelfPermission exists. Any of the three
     * permissions that is missing is requested in one call, and channels then load in
     * onRequestPermissionsResult; if none is missing, channels load at once.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<>();
        if (!(getActivity().checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (!(getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!(getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (lackedPermission.size() > 0) {
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            //参数一：权限的数组；参数二：请求码
            requestPermissions(requestPermissions, PERMISSIONS_RQ);
        } else {
            mPresenter.loadChannels();
        }
    }

    /**
     * Returns true for an empty array. Android passes an empty array when the request is
     * cancelled, so a cancelled request counts as granted.
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 系统权限管理页面的参数回调方法
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Channels load whether or not every permission was granted; a denial is only logged.
        if (requestCode == PERMISSIONS_RQ) {
            //判断是否有权限被拒绝
            if (!hasAllPermissionsGranted(grantResults)) {
                LogUtils.d("=======onRequestPermissionsResult=========");
            }
            mPresenter.loadChannels();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //释放所有视频
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipped while hidden, because onHiddenChanged already counted exposure when the fragment
        // was hidden.
        if (!isHidden) {
            calCurrentFragExplosure();//在页面销毁时要统计当前展示的新闻列表的曝光事件。
        }
    }

    private void initContentView(View rootView) {
        mMagicIndicator = rootView.findViewById(R.id.magic_indicator);
        mViewPager = rootView.findViewById(R.id.view_pager);
        mBottomDivider = rootView.findViewById(R.id.bottom_divider);
        tvTitle=rootView.findViewById(R.id.tv_select);
        tvRight=rootView.findViewById(R.id.tv_right);
        ivBack=rootView.findViewById(R.id.iv_back);

        // The back button is hidden and the title is fixed text.
        ivBack.setVisibility(View.GONE);
        tvTitle.setText("白菜头条");

        // The error view's reload button calls loadChannels again, so a failed load can be
        // retried.
        initErrorView(R.drawable.nnf_ic_failed, ResourcesUtil.getString(getActivity(), R.string.channel_load_error));
        setReloadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loadChannels();
            }
        });

        // Runtime permissions exist only from API 23. Older versions have their permissions
        // granted at install time and load channels directly.
        if(Build.VERSION.SDK_INT>=23){
            checkAndRequestPermission();
        }else {
            mPresenter.loadChannels();
        }
        initCustomView();
    }

    /**
     * Applies the UI and function options resolved by initCustomChannelConfigure. Color.parseColor
     * throws IllegalArgumentException if a color string is not in a form such as "#RRGGBB".
     */
    private void initCustomView() {
        //1.顶部频道栏背景色
        mMagicIndicator.setBackgroundColor(Color.parseColor(feedsUIOption.channelBackgroundColor));
        //2.底部分隔线颜色
        mBottomDivider.setBackgroundColor(Color.parseColor(feedsUIOption.bottomLineColor));
        //3.是否显示底部分隔线
        if (!feedsUIOption.showBottomLine) {
            mBottomDivider.setVisibility(View.GONE);
        }
        //4.新闻列表可否滑动
        mViewPager.setScrollable(feedsFuncOption.slidable);
    }

    @Override
    protected void initPresenter() {
        // mPresenter must exist before initContentView runs, because that method and the reload
        // listener both call loadChannels on it.
        mPresenter = new FeedsPresenter(this);
    }

    @Override
    public void showProgressDialog() {
        DialogUtil.showProgressDialog(getActivity(), true);
    }

    @Override
    public void hideProgressDialog() {
        DialogUtil.hideProgressDialog(getActivity());
    }

    @Override
    public void toastErrorMessage() {

    }

    @Override
    public void initMagicIndicator() {

        // The adapter gets the presenter's channel list together with the shared option map, the
        // clicked-news list and the entrance channel. These must all be set before the pager
        // requests its first page.
        mPagerAdapter = new NewsFragmentPagerAdapter(getChildFragmentManager(), getContext(), mPresenter.getChannels(), mOnFeedsCallback, mExtraData);
        mPagerAdapter.setCustomOptions(mNewListCustomOptionMap);
        mPagerAdapter.setClickNewsList(mClickNewsInfoIDList);//条目的外链跳转新闻的相关数据
        mPagerAdapter.setEntranceChannel(mEntranceChannel);//条目的外链跳转新闻的相关频道信息

        mViewPager.setAdapter(mPagerAdapter);
        // Setting the limit to the channel count keeps every channel's page attached once it is
        // created. With 8 channels the limit is 8, so the pager also creates the pages of all
        // channels.
        mViewPager.setOffscreenPageLimit(mPresenter.getChannels().size());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Exposure is counted for the previous page before the new page is told of the
                // change; after that, videos from the old page are released.
                NNFUILog.d("onPageSelected", "onPageSelected @选中频道 = " + mPresenter.getChannels().get(position).channelName);
                onPageChange();
                JCVideoPlayer.releaseAllVideos();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The tabs take their titles from the adapter's getPageTitle, which is each channel's
        // name.
        mMagicIndicator.setupWithViewPager(mViewPager);
        // Matches the pager's initial page 0, so the first switch counts exposure for the first
        // channel.
        mOldFragItem = 0;
        hideProgressDialog();

        // The entrance channel takes priority over the default channel. A cached id is applied
        // after both, so it wins: with entrance "x" and cached "y" the pager ends on "y".
        if (mEntranceChannel != null) {
            setSelectedChannel(mEntranceChannel);
        } else if (feedsFuncOption.defaultChannelID != null) {
            //处理客户端自定义功能配置中【默认频道】对应的定位。
            setSelectedChannel(feedsFuncOption.defaultChannelID);
        }
        // A channel asked for before the list loaded is selected now.
        if (mCachedTargetChannelId != null) {
            setSelectedChannel(mCachedTargetChannelId);
        }
    }


    /**
     * Counts exposure on the old page before the new current item is read, then records the new
     * item. For example, moving from page 0 to page 2 counts page 0, sets mOldFragItem to 2, and
     * notifies page 2.
     */
    protected void onPageChange() {
        if (mViewPager != null && mPagerAdapter != null) {

            if (mOldFragItem < mPagerAdapter.getCount()) {
                ((NewsListFragment) mPagerAdapter.getItem(mOldFragItem)).calExplosure();
            }

            int currentItem = mViewPager.getCurrentItem();
            mOldFragItem = currentItem;
            NNFUILog.v(TAG, "onPageChange@currentItem = " + currentItem);

            ((NewsListFragment) mPagerAdapter.getItem(currentItem)).onPageChange();
        }
    }

    /**
     * 重新设置频道列表导航栏的渐变遮罩的位置。
     *
     * @param view    频道列表导航栏的HorizontalScrollView视图控件。
     * @param scrollX 频道列表导航栏距离左边缘的偏移量。
     */
    protected void refreshNaviMask(HorizontalScrollView view, int scrollX) {
        int childCount = view.getChildCount();
        if (childCount > 0) {
            childCount--;
            view.getChildAt(childCount).getRight();
        }
    }

    @Override
    public void onScrollChanged(HorizontalScrollView scrollView, int l, int t, int oldl, int oldt) {
        refreshNaviMask(scrollView, l);
    }

    @Override
    public void onLayoutFinished(HorizontalScrollView scrollView) {
        refreshNaviMask(scrollView, scrollView.getLeft());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The state is stored first, so that onDestroy can tell a hide has already counted
        // exposure.
        isHidden = hidden;
        NNFUILog.v(TAG, "onHiddenChanged@hidden = " + hidden);
        if (isHidden) {
            calCurrentFragExplosure();
            JCVideoPlayer.releaseAllVideos();
        }
    }

    /**
     * 统计当前展示的新闻列表的曝光事件。
     */
    protected void calCurrentFragExplosure() {
        if (mViewPager != null && mPagerAdapter != null) {
            int currentItem = mViewPager.getCurrentItem();
            // Bounds check, so that a current item beyond the adapter's count is not passed to
            // getItem.
            if (currentItem < mPagerAdapter.getCount()) {
                ((NewsListFragment) mPagerAdapter.getItem(currentItem)).calExplosure();
                NNFUILog.v(TAG, "统计当前展示的新闻列表的曝光事件->@currentItem = " + currentItem);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Handles the case where this fragment is itself a page of an outer pager: videos stop
        // when it scrolls out of view.
        if (!isVisibleToUser) {
            JCVideoPlayer.releaseAllVideos();
        }
    }


}
