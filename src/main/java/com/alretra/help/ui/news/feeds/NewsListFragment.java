/*
 * Shows one channel's news feed in a RecyclerView inside a swipe-refresh layout. A presenter owns
 * the item list, and this fragment redraws the list when told to. The first load waits until the
 * view is built and the page is visible to the user; after that, pull-down reloads the channel and
 * pull-up appends more items through the presenter. Results come back through the contract view
 * methods, which refresh the adapter or show a blank view, a toast, or a top tip row that a
 * delayed runnable removes. Child attach and detach callbacks time how long each row stays on
 * screen to report exposures, and adapter item events come back through a weakly held handler.
 */
package com.alretra.help.ui.news.feeds;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.netease.youliao.newsfeeds.model.NNFAdCell;
import com.netease.youliao.newsfeeds.model.NNFChannelInfo;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.netease.youliao.newsfeeds.report.NNFTracker;
import com.netease.youliao.newsfeeds.ui.base.utils.ResourcesUtil;
import com.netease.youliao.newsfeeds.ui.core.WrapNewsInfo;
import com.netease.youliao.newsfeeds.ui.core.callbacks.NNFOnFeedsCallback;
import com.netease.youliao.newsfeeds.ui.core.feeds.contract.NewsListContractView;
import com.netease.youliao.newsfeeds.ui.core.feeds.present.NewsListPresenter;
import com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder.HorizontalDividerViewHolder;
import com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder.NewsInfoHolderBanner;
import com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder.NewsInfoHolderNone;
import com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder.NewsInfoHolderOneL;
import com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder.NewsInfoHolderOneS;
import com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder.NewsInfoHolderTriS;
import com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder.NewsInfoHolderVideo;
import com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder.NewsInfoHolderVideoS;
import com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder.TipsDividerViewHolder;
import com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder.TopTipViewHolder;
import com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder.item.TipsDividerViewHolderItem;
import com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder.item.TopTipViewHolderItem;
import com.netease.youliao.newsfeeds.ui.custom.CustomOption;
import com.netease.youliao.newsfeeds.ui.custom.NNFCustomConfigure;
import com.netease.youliao.newsfeeds.ui.custom.func.NNFFeedsFuncOption;
import com.netease.youliao.newsfeeds.ui.custom.ui.NNFFeedsUIOption;
import com.netease.youliao.newsfeeds.ui.libraries.htrecyclerviewadapter.TAdapterItem;
import com.netease.youliao.newsfeeds.ui.libraries.htrecyclerviewadapter.TRecyclerViewAdapter;
import com.netease.youliao.newsfeeds.ui.libraries.htrecyclerviewadapter.TRecyclerViewHolder;
import com.netease.youliao.newsfeeds.ui.libraries.htrecyclerviewadapter.event.ItemEventListener;
import com.netease.youliao.newsfeeds.ui.libraries.refresh.footer.DefaultFooter;
import com.netease.youliao.newsfeeds.ui.utils.NNFUILog;
import com.alretra.help.R;
import com.alretra.help.utils.SwipeRefreshHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import me.guhy.swiperefresh.SwipeRefreshPlus;

/**
 * The fragment listens to child attach and detach itself, so exposure timing runs for every row
 * the RecyclerView shows.
 */
public class NewsListFragment extends NNFBaseBlankFragment<NewsListPresenter> implements
                NewsListContractView,
                RecyclerView.OnChildAttachStateChangeListener {

    private static final String TAG                 = "NNFNewsListFragment";
    public static final String KEY_CHANNEL_INFO     = "channelInfo";
    public static final String KEY_CHANNEL_POSITION = "channelPosition";
    /**
     * Delay in milliseconds used both before fading the toast and before removing the top tip row;
     * it is static and mutable, so every instance shares it.
     */
    private static int         TIP_DELAY_TIME       = 1000;
    /**
     * Set by setUserVisibleHint; together with isInitView it decides whether lazyLoadData may
     * start the first load.
     */
    private boolean            isVisible            = false;
    private boolean            isInitView           = false;
    /**
     * Cleared as soon as the first load starts, so lazyLoadData loads at most once per instance.
     */
    private boolean            isFirstLoad          = true;

    private SwipeRefreshPlus mRefreshLayout;
    private RecyclerView              mRecyclerView;

    /**
     * Maps each item view type to the holder class built for it; the map is handed to
     * TRecyclerViewAdapter in initView.
     */
    private final SparseArray<Class<? extends TRecyclerViewHolder>> viewHolders = new SparseArray<Class<? extends TRecyclerViewHolder>>() {
        {
            // top tip and divider view types
            put(2147483646, TopTipViewHolder.class);
            put(Integer.MAX_VALUE, HorizontalDividerViewHolder.class);
            put(Integer.MIN_VALUE, TipsDividerViewHolder.class);

            // News rows use view types 0 to 6; the put order does not matter because SparseArray
            // keeps its keys sorted.
            put(0, NewsInfoHolderNone.class);
            put(1, NewsInfoHolderOneS.class);
            put(2, NewsInfoHolderOneL.class);
            put(3, NewsInfoHolderTriS.class);
            put(5, NewsInfoHolderVideo.class);
            put(6, NewsInfoHolderVideoS.class);
            put(4, NewsInfoHolderBanner.class);
        }
    };

    private NNFChannelInfo                   mChannelInfo;
    private int                              mChannelPos        = 0;
    /**
     * Both options start from the global configure singleton and can be replaced by
     * setNewListCustomOptionMap; initView and initPresenter read whatever values are set when they
     * run.
     */
    private NNFFeedsUIOption                 feedsUIOption      = NNFCustomConfigure.getInstance().feedsUIOption;
    private NNFFeedsFuncOption               feedsFuncOption    = NNFCustomConfigure.getInstance().feedsFuncOption;
    /**
     * Both runnables are created on first use and then reused, so the handler holds at most one
     * pending fade and one pending tip removal.
     */
    private Runnable                         mToastRunnable;
    private Runnable                         mTopTipRunnable;
    /**
     * A no-argument Handler uses the Looper of the thread that creates the fragment; all its
     * pending runnables are cleared in onDestroy.
     */
    private Handler                          mHandler           = new Handler();
    private NNFOnFeedsCallback               mOnFeedsCallback;
    private TRecyclerViewAdapter          mRecycleViewAdapter;
    private TextView                         mToastView;
    /**
     * The ItemEventHandler captures this value when the view is built, so a later
     * setOnFeedsCallback changes the callback at once but the extra only for views built
     * afterwards.
     */
    private Object                           mExtra;
    private List<String>                     mClickNewsList;
    private HashMap<String, CustomOption> mNewListCustomOptionMap;
    /**
     * updateNewsListView compares this threshold with half the item count before it appends the
     * bottom tips divider.
     */
    private static final int RECORD_FULL = 100;

    /**
     * Puts the channel and position into the arguments, so onCreate can read them back when the
     * system recreates the fragment.
     */
    public static NewsListFragment newInstance(int channelPos, NNFChannelInfo channelInfo) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_CHANNEL_INFO, channelInfo);
        bundle.putInt(KEY_CHANNEL_POSITION, channelPos);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnFeedsCallback(NNFOnFeedsCallback onFeedsCallback, Object extra) {
        this.mOnFeedsCallback = onFeedsCallback;
        this.mExtra = extra;
    }

    /**
     * Call this before the view is built if the options should reach the adapter, footer and
     * background; a later call only swaps the two fields.
     */
    public void setNewListCustomOptionMap(HashMap<String, CustomOption> cellCustomOptionMap) {
        this.mNewListCustomOptionMap = cellCustomOptionMap;
        initCustomViewConfigure();
    }

    /**
     * initPresenter passes this list to the presenter, so it must be set before the presenter is
     * created.
     */
    public void setClickNewsList(List<String> clickNewsList) {
        this.mClickNewsList = clickNewsList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments the channel stays null and the position stays 0.
            mChannelInfo = (NNFChannelInfo) bundle.getSerializable(KEY_CHANNEL_INFO);
            mChannelPos = bundle.getInt(KEY_CHANNEL_POSITION, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState) {
        // Reuse the cached root view while it still exists. It must first be detached from its old
        // parent, because Android does not add a view that already has a parent.
        if (mRootViewRef != null && mRootViewRef.get() != null) {
            ViewGroup parent = (ViewGroup) mRootViewRef.get().getParent();
            if (parent != null) {
                parent.removeView(mRootViewRef.get());
            }
        } else {
            // Otherwise build the view through the base class, set the news list layout as its
            // real content, wire it up, and cache it weakly so a later onCreateView can reuse it.
            View contentView = super.onCreateView(inflater,  container,  savedInstanceState);
            setRealContentView(R.layout.fragment_news_list);
            initView(contentView);
            mRootViewRef = new WeakReference<>(contentView);
        }
        return mRootViewRef.get();
    }

    @Override
    protected void initPresenter() {
        // The presenter gets feedsFuncOption and mClickNewsList as they are now; later calls to
        // the setters do not reach this presenter.
        mPresenter = new NewsListPresenter(this);
        mPresenter.setNNfFeedsFuncOption(feedsFuncOption);
        mPresenter.setClickNewsList(mClickNewsList);
    }

    private void initView(View rootView) {
        mToastView = (TextView) rootView.findViewById(R.id.toast_view);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rrv_news_infos);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // mPresenter must already exist here, because its item list is handed to the adapter.
        mRecycleViewAdapter = new TRecyclerViewAdapter(getContext(), viewHolders, mPresenter.getTAdapterItems());
        mRecycleViewAdapter.setNnfFeedsUIOption(feedsUIOption);
        // The handler holds the fragment weakly and keeps mExtra as it is at this moment.
        mRecycleViewAdapter.setItemEventListener(new ItemEventHandler(this, mExtra));
        mRecyclerView.setAdapter(mRecycleViewAdapter);
        mRecyclerView.addOnChildAttachStateChangeListener(this);

        mRefreshLayout = (SwipeRefreshPlus) rootView.findViewById(R.id.refreshLayout);
        DefaultFooter footer = new DefaultFooter(getContext());
        footer.setFeedsUIOption(feedsUIOption);
        // Pull-down reloads the channel and pull-up asks the presenter for the next page.
        SwipeRefreshHelper.setupSwipeRefresh(getActivity(),mRefreshLayout,new SwipeRefreshPlus.OnRefreshListener(){

            @Override
            public void onPullDownToRefresh() {
                onRefresh();
            }

            @Override
            public void onPullUpToRefresh() {
                onLoadmore();
            }
        });

        initErrorView(R.drawable.nnf_ic_failed, ResourcesUtil.getString(getActivity(), R.string.news_info_error_retry), feedsUIOption.backgroundColor);
        // Retry hides the error view and reloads the channel with the refresh flag set.
        setReloadClickListener(v -> {
            showErrorView(false);
            mPresenter.loadData(mChannelInfo, true);
        });

        initBlankView(R.drawable.nnf_ic_empty, R.string.news_info_error_empty, feedsUIOption.backgroundColor);

        // isInitView must be true before lazyLoadData, which otherwise refuses to load; if the
        // page is already visible, this call starts the first load.
        isInitView = true;
        initCustomView();
        lazyLoadData();
    }

    /**
     * Only values that are present and non-null replace the defaults; a null or empty map keeps
     * both options. A value of another type under these keys throws ClassCastException.
     */
    private void initCustomViewConfigure(){
        if(mNewListCustomOptionMap != null && !mNewListCustomOptionMap.isEmpty()){
            if(mNewListCustomOptionMap.containsKey("feedsUIOption")){
                CustomOption uiOption  = mNewListCustomOptionMap.get("feedsUIOption");
                if(uiOption != null){
                    feedsUIOption = (NNFFeedsUIOption) uiOption;
                }
            }
            if(mNewListCustomOptionMap.containsKey("feedsFuncOption")){
                CustomOption funcOption  = mNewListCustomOptionMap.get("feedsFuncOption");
                if(funcOption != null){
                    feedsFuncOption = (NNFFeedsFuncOption) funcOption;
                }
            }
        }
    }

    private void initCustomView(){
        // backgroundColor must be a string that Color.parseColor accepts, such as a #RRGGBB value;
        // otherwise it throws IllegalArgumentException.
        mRecyclerView.setBackgroundColor(Color.parseColor(feedsUIOption.backgroundColor));
    }

    /**
     * Called from both initView and setUserVisibleHint(true), so whichever comes last starts the
     * single first load. For example, a page built off screen logs and skips, then loads when the
     * user swipes to it.
     */
    private void lazyLoadData(){
        if(isFirstLoad){
            NNFUILog.v(TAG,"第一次加载 @isInitView = "+isInitView + ", @isVisible = "+isVisible+", @ChannelPos = "+mChannelPos);
        }else{
            NNFUILog.v(TAG,"不是第一次加载"+"@isInitView = "+isInitView + ", @isVisible = "+isVisible+", @ChannelPos = "+mChannelPos);
        }
        if(isFirstLoad && isVisible && isInitView){
            NNFUILog.v(TAG,"完成数据第一次加载");
            isFirstLoad = false;
            // isFirstLoad is cleared before the request, so a repeated visibility hint cannot
            // start a second first load.
            mPresenter.loadData(mChannelInfo, true, true);
        }else{
            NNFUILog.v(TAG,"不加载"+"@ChannelPos = "+mChannelPos);
        }
    }

    @Override
    public boolean isFirstLoad() {
        return isFirstLoad;
    }
    @Override
    public String getHistoryTips(){
        return ResourcesUtil.getString(getContext(),R.string.history_view_text);
    }
    @Override
    public String getBottomTips(){
       return ResourcesUtil.getString(getContext(),R.string.news_info_toast_clickable_loadmore);
    }

    @Override
    public void setRefreshComplete(boolean success, boolean hasMore) {
        mRefreshLayout.stopLoading();
    }

    @Override
    public void updateNewsListView(int size, boolean showToast, boolean reload) {
        if(!reload && (mPresenter.getTAdapterItems().size() / 2) >= RECORD_FULL){
            mPresenter.getTAdapterItems().addLast(new TipsDividerViewHolderItem(getBottomTips()));
            mRefreshLayout.setScrollMode(2);
        }
        mRecycleViewAdapter.notifyDataSetChanged();
        // With showToast, an empty list shows the blank view, and any other list gets a top tip
        // with the count, or a no-data text when size is 0. Without showToast only the adapter is
        // refreshed.
        if (mPresenter.getTAdapterItems().size() == 0 && showToast) {
            showBlankView(true);
        } else if (showToast) {
            String info = size > 0 ? String.format(ResourcesUtil.getString(getActivity(), R.string.news_info_toast_update), size) : ResourcesUtil.getString(getActivity(), R.string.news_info_toast_nodata);
            showToastOrTipView(info, true);
        }
    }

    /**
     * With top true the message becomes a row at index 0 that is removed one TIP_DELAY_TIME later;
     * a new tip cancels the pending removal and restarts the timer. With top false the message
     * goes to the floating toast view.
     */
    private void showToastOrTipView(String info, boolean top) {
        if (top) {
            mPresenter.getTAdapterItems().addFirst(new TopTipViewHolderItem(info));
            mRecycleViewAdapter.notifyItemRangeInserted(0, 1);
            if (mTopTipRunnable == null) {
                mTopTipRunnable = new TopTipRemover(mRecycleViewAdapter);
            } else {
                mHandler.removeCallbacks(mTopTipRunnable);
            }
            mHandler.postDelayed(mTopTipRunnable, TIP_DELAY_TIME);
        } else {
            showToastView(info);
        }
    }

    public void onLoadmore() {
        mPresenter.loadData(mChannelInfo, false);
    }

    public void onRefresh() {
        mPresenter.loadData(mChannelInfo, true);
    }

    /**
     * The text is always replaced, but the fade timer starts only when the toast was hidden, so a
     * second message shown meanwhile lasts only for the rest of the first timer.
     */
    private void showToastView(String info) {
        mToastView.setText(info);
        if (mToastView.getVisibility() != View.VISIBLE) {
            mToastView.setVisibility(View.VISIBLE);
            if (mToastRunnable == null) {
                mToastRunnable = new ToastFader(mToastView);
            } else {
                mHandler.removeCallbacks(mToastRunnable);
            }
            mHandler.postDelayed(mToastRunnable, TIP_DELAY_TIME);
        }
    }

    @Override
    public void toastErrorMessage(boolean top) {
        showToastOrTipView(ResourcesUtil.getString(getActivity(), R.string.network_error), top);
    }

    @Override
    public void toastNoRecommendMessage(boolean top) {
        showToastOrTipView(ResourcesUtil.getString(getActivity(), R.string.news_info_toast_nodata), top);
    }

    @Override
    public void toastInvalidMessage(boolean top) {
        showToastOrTipView(ResourcesUtil.getString(getActivity(), R.string.news_info_toast_invalid_channel), top);
    }

    @Override
    public void startAutoRefresh() {
        // Does nothing until initView has run, because both views are assigned there.
        if (mRecyclerView != null && mRefreshLayout != null) {
            // Jump to the first row, show the refresh indicator, then start the reload.
            mRecyclerView.scrollToPosition(0);
            mRefreshLayout.setRefresh(true);
            onRefresh();
        }
    }

    @Override
    public int getChannelPosition() {
        return mChannelPos;
    }

    @Override
    public NNFChannelInfo getChannelInfo() {
        return mChannelInfo;
    }


    public void onPageChange() {
        NNFUILog.v(TAG,"onPageChange->@currPage = " + mChannelPos);
        // Skipped while no presenter exists yet.
        if (mPresenter != null) mPresenter.onPageChange();
    }

    public void onAutoRefreshEvent() {
        startAutoRefresh();
    }

    /**
     * Does nothing if no feeds callback has been set.
     */
    public void onFeedsCallbackEvent(NNFNewsInfo newsInfo,Object extra) {
        if (mOnFeedsCallback != null) {
            mOnFeedsCallback.onNewsClick(getContext(), newsInfo,extra);
        }
    }

    /**
     * Starts the exposure clock each time a row attaches. An ad is reported and marked exposed the
     * first time it attaches, so the timed report in explosureImp never sends it again.
     */
    @Override
    public void onChildViewAttachedToWindow(View view) {
        //暴光统计上报
        RecyclerView.ViewHolder viewHolder = mRecyclerView.getChildViewHolder(view);
        if (viewHolder != null) {
            // getAdapterPosition can be -1 while the adapter is updating; the range check drops
            // such rows as well as stale positions.
            int dataPosition = viewHolder.getAdapterPosition();
            if (dataPosition >=0 && dataPosition < mPresenter.getTAdapterItems().size()) {
                TAdapterItem adapterItem = mPresenter.getTAdapterItems().get(dataPosition);
                if (adapterItem != null) {
                    Object dataModel = adapterItem.getDataModel();
                    if (dataModel instanceof WrapNewsInfo) {
                        WrapNewsInfo wrapNewsInfo = (WrapNewsInfo) dataModel;
                        // Reset on every attach, so the time checked in explosureImp counts from
                        // the latest appearance.
                        wrapNewsInfo.explosureTime = System.currentTimeMillis();
                        NNFUILog.v(TAG,"曝光统计开始->@channelPos = " + mChannelPos + ", @newsTitle = " + (wrapNewsInfo.newsInfo == null ? null : wrapNewsInfo.newsInfo.title));
                        // A null newsInfo gives an empty type, so the ad branch below only runs
                        // when newsInfo is non-null.
                        String infoType = wrapNewsInfo.newsInfo == null ? "" : wrapNewsInfo.newsInfo.infoType;
                        if (!wrapNewsInfo.isExplosured && "ad".equals(infoType)) {
                            NNFAdCell adCell = wrapNewsInfo.newsInfo.ad;
                            if (adCell != null) {
                                adCell.adInfo.reportExposure(view);
                                NNFUILog.v(TAG,String.format("广告被曝光->@producer = %s , @title = %s",
                                        adCell.adInfo.producer,adCell.adInfo.title));
                            }
                            wrapNewsInfo.isExplosured = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Detaching is when a row's time on screen is measured.
     */
    @Override
    public void onChildViewDetachedFromWindow(View view) {
        RecyclerView.ViewHolder viewHolder = mRecyclerView.getChildViewHolder(view);
        if (viewHolder != null) {
            int dataPosition = viewHolder.getAdapterPosition();
            explosureImp(dataPosition);
        }
    }

    /**
     * Reports a news row only after it has stayed attached at least 500 ms since its last attach,
     * and only once per item. For example, attach at 10000 ms and detach at 10300 ms gives 300, so
     * nothing is reported; attach again at 20000 and detach at 20800 gives 800, and the row is
     * tracked.
     */
    public void explosureImp(int dataPosition) {
        int size = mPresenter.getTAdapterItems().size();
        if (dataPosition >=0 && dataPosition < size) {
            TAdapterItem adapterItem = mPresenter.getTAdapterItems().get(dataPosition);
            if (adapterItem != null) {
                Object dataModel = adapterItem.getDataModel();
                if (dataModel instanceof WrapNewsInfo) {
                    WrapNewsInfo wrapNewsInfo = (WrapNewsInfo) dataModel;
                    long curr = System.currentTimeMillis();
                    long duration = curr - wrapNewsInfo.explosureTime;
                    if (!wrapNewsInfo.isExplosured && duration >= 500L) {
                        NNFTracker.getInstance().trackNewsExposure(wrapNewsInfo.newsInfo);
                        wrapNewsInfo.isExplosured = true;
                        NNFUILog.v(TAG,"曝光统计结束->@channelPos = " + mChannelPos + ", @newsTitle = " + (wrapNewsInfo.newsInfo == null ? null : wrapNewsInfo.newsInfo.title));
                    }
                }
            }
        }
    }

    /**
     * Checks every row on screen now, so visible rows can be counted without waiting for them to
     * detach.
     */
    public void calExplosure() {
        if (mRecyclerView != null) {
            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutM = (LinearLayoutManager) layoutManager;
                int lastItemPosition = linearLayoutM.findLastVisibleItemPosition();
                int firstItemPosition = linearLayoutM.findFirstVisibleItemPosition();
                NNFUILog.v(TAG,"统计新闻列表当前屏的曝光->@channelPos = " + mChannelPos + ", @firstItemPosition = " + firstItemPosition + ", @lastItemPosition = " + lastItemPosition);
                //看多少统计多少
                if (firstItemPosition <= lastItemPosition) {
                    for (; firstItemPosition <= lastItemPosition; firstItemPosition++) {
                        explosureImp(firstItemPosition);
                    }
                }
            }
        }
    }

    public void scrollToTop() {
        if (mRecyclerView != null) mRecyclerView.scrollToPosition(0);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser){
        NNFUILog.v(TAG,"@isVisibleToUser = "+isVisibleToUser + "@ChannelPos = "+mChannelPos);
        if (isVisibleToUser) {
            isVisible = true;
            lazyLoadData();
        }else{
            isVisible = false;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Fades the toast out over one second and then hides it; the weak reference lets the view be
     * collected even while the runnable waits in the queue.
     */
    private static class ToastFader implements Runnable {

        private WeakReference<TextView> toastViewRef;

        public ToastFader(TextView toastView) {
            toastViewRef = new WeakReference<>(toastView);
        }

        @Override
        public void run() {
            AlphaAnimation animation = new AlphaAnimation(1, 0);
            animation.setDuration(1000);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    TextView toastView = toastViewRef.get();
                    if (toastView != null) toastView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            TextView toastView = toastViewRef.get();
            if (toastView != null) toastView.startAnimation(animation);
        }
    }

    /**
     * Holds the adapter weakly, so a queued removal does not keep it alive. 2147483646 is the view
     * type registered for TopTipViewHolder in viewHolders, so any other first row is left in
     * place.
     */
    private static class TopTipRemover implements Runnable {
        private WeakReference<TRecyclerViewAdapter> adapterRef;

        public TopTipRemover(TRecyclerViewAdapter adapter) {
            adapterRef = new WeakReference<>(adapter);
        }

        @Override
        public void run() {
            TRecyclerViewAdapter adapter = adapterRef.get();
            // remove the top tip item if it is still first
            if (adapter != null && adapter.getItemCount() > 0 && adapter.getItemViewType(0) == 2147483646) {
                adapter.removeItem(0);
            }
        }
    }

    /**
     * Static and holding weak references, so the adapter's listener does not keep the fragment
     * alive. It returns true whether or not the fragment still exists, and it ignores unknown
     * events.
     */
    private static class ItemEventHandler implements ItemEventListener {

        private WeakReference<NewsListFragment> fragmentRef;
        private WeakReference<Object> extraRef;
        public ItemEventHandler(NewsListFragment fragment,Object extra) {
            fragmentRef = new WeakReference<>(fragment);
            extraRef = new WeakReference<>(extra);
        }

        @Override
        public boolean onEventNotify(String event, View v, int position, Object... objects) {
            NewsListFragment fragment = fragmentRef.get();
            if (fragment != null) {
                switch (event) {
                    case EventName.OnAutoRefresh:
                        fragment.onAutoRefreshEvent();
                        break;
                    case EventName.OnClick:
                        // For a click, the first object is cast to NNFNewsInfo; the weakly held
                        // extra is null once nothing else references it.
                        fragment.onFeedsCallbackEvent((NNFNewsInfo) objects[0],extraRef.get());
                        break;
                    case EventName.OnPopWindowStatusChanged:
                        // For pop window changes, objects[0] must be a Boolean. A shown window
                        // dims the activity to alpha 0.7 and sets the dim flag; a closed one
                        // restores 1.0 and clears the flag.
                        boolean showPop = (boolean) objects[0];
                        Activity activity = fragment.getActivity();
                        if (activity != null) {
                            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                            attributes.alpha = showPop ? 0.7f : 1.0f;
                            if (showPop) {
                                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            } else {
                                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            }
                            activity.getWindow().setAttributes(attributes);
                        }
                        break;
                }
            }
            return true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending fade and tip removal, so none of them runs after the
        // fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
