/*
 * Shows a user's collected news as a paged, pull-to-refresh list backed by CollectViewModel.
 * Pull-down sets pageNum to 1 and pull-up increments it before loadData, and the observers read
 * pageNum to decide whether a delivered page replaces or extends mCollectNews. Tapping a row opens
 * SampleArticleActivity with the row's position, and an OK result carrying that position removes
 * the row. Tapping a row's collect button stores its position and calls collectOrLike, and a true
 * collectResult removes that stored row. collectState shows and hides the loading dialog around
 * that call.
 */
package com.alretra.help.ui.mine.collect;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.alretra.help.HelpApplication;
import com.alretra.help.R;
import com.alretra.help.base.LazyFragment;
import com.alretra.help.bean.NewsCollectPackage;
import com.alretra.help.ui.news.SampleArticleActivity;
import com.alretra.help.utils.DensityUtils;
import com.alretra.help.utils.LoadingDialogHelper;
import com.alretra.help.utils.SwipeRefreshHelper;
import com.alretra.library.recycle.BaseViewHolder;
import com.alretra.library.recycle.LiveRecyclerAdapter;
import com.alretra.library.recycle.RecyclerDecorate;

import java.util.ArrayList;
import java.util.List;

import me.guhy.swiperefresh.SwipeRefreshPlus;

public class CollectNewsFragment extends LazyFragment {
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.sp_refresh)
    SwipeRefreshPlus spRefresh;
    Unbinder unbinder;

    private CollectViewModel mViewModel;

    /**
     * Read from the arguments and handed to every NewsViewHolder, which hides the collect button
     * when it is true.
     */
    private boolean isOther;
    /**
     * Sent as the first argument of every loadNews call, including the retry from the error view.
     */
    private String id;
    /**
     * One-based page shared by the refresh callbacks and the observers, so it must be set before
     * loadData runs and must still hold that page when the response arrives.
     */
    private int pageNum = 1;
    /**
     * Set on a collect-button tap and read later by the collectResult observer, which removes the
     * row at this index once the response comes back.
     */
    private int mLastOperatePosition;
    private LoadingDialogHelper mDailog;

    private LiveRecyclerAdapter<NewsCollectPackage.DataBean.ListBean, NewsViewHolder> mAdapter;
    private List<NewsCollectPackage.DataBean.ListBean> mCollectNews;
    private BaseViewHolder.OnItemClickListener mCollectListener;

    /**
     * Key used both for the extra sent to the article screen and for the value read back in
     * onActivityResult, so both sides must use the same key.
     */
    private static final String POSITION = "POSITION";
    private static String IS_OTHER = "IS_OTHER";

    /**
     * Keeps id and isOther in the arguments Bundle, which onCreate reads back, instead of in
     * fields set directly.
     */
    public static CollectNewsFragment getInstance(String id, boolean isOther) {
        Bundle bundle = new Bundle();
        bundle.putString("ID", id);
        bundle.putBoolean(IS_OTHER, isOther);
        CollectNewsFragment fragment = new CollectNewsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, id stays null and isOther stays false.
        if (getArguments() != null) {
            id = getArguments().getString("ID");
            isOther = getArguments().getBoolean(IS_OTHER);
        }
    }

    @Override
    protected void initView(View view, Bundle savedState) {
        // Must run before anything touches rvContent or spRefresh; the returned Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        mDailog = LoadingDialogHelper.create(getActivity());

        // Scoped to this fragment, so the observers below and the click handlers all talk to the
        // same instance.
        mViewModel = ViewModelProviders.of(this).get(CollectViewModel.class);

        SwipeRefreshHelper.setupSwipeRefresh(getActivity(), spRefresh, new SwipeRefreshPlus.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                // Page 1 makes the newsList observer clear the list, and the no-more footer is
                // reset because a fresh first page may have later pages.
                pageNum = 1;
                spRefresh.showNoMore(false);
                loadData();
            }

            @Override
            public void onPullUpToRefresh() {
                // Example: after page 1 is shown this requests page 2, and if that request fails
                // the loadState observer steps pageNum back to 1.
                pageNum++;
                loadData();
            }
        });

        mCollectNews = new ArrayList<>();
        mAdapter = new LiveRecyclerAdapter<>(mCollectNews, R.layout.item_collect_news);
        // Handles the per-row collect button, separate from the row click set on the adapter
        // below.
        mCollectListener = new BaseViewHolder.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                mLastOperatePosition = position;
                NewsCollectPackage.DataBean.ListBean item = mCollectNews.get(position);
                mViewModel.collectOrLike(HelpApplication.USER_ID, item);
            }
        };
        // Each holder receives the adapter's row listener, mCollectListener for its collect
        // button, and isOther.
        mAdapter.setFactory((itemView, listener)
                -> new NewsViewHolder(itemView, listener, mCollectListener, isOther))
                .setOnItemClickListener((itemView, position) -> {
                    // Builds an article NNFNewsInfo from the row's id, source and producer, and
                    // passes the position so the article screen can return it with request code
                    // 201.
                    NewsCollectPackage.DataBean.ListBean item = mCollectNews.get(position);

                    Intent intent = new Intent(getActivity(), SampleArticleActivity.class);
                    NNFNewsInfo info = new NNFNewsInfo();
                    info.infoType = "article";
                    info.infoId = item.getInfoid();
                    info.source = item.getSource();
                    info.producer = item.getProducer();
                    intent.putExtra("newsInfo", info);
                    intent.putExtra(POSITION, position);
                    startActivityForResult(intent, 201);
                });
        rvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvContent.setAdapter(mAdapter);
        RecyclerDecorate decorate = new RecyclerDecorate();
        decorate.setDividerSize(0, DensityUtils.dpToPx(getActivity(), .5f));
        rvContent.addItemDecoration(decorate);

        initViewModel();

        spRefresh.setRefresh(true);
    }

    private void initViewModel() {
        // The switch handles 1, 2 and 3; value 0, set when a load subscribes, matches no case and
        // is ignored.
        mViewModel.getLoadState().observe(getViewLifecycleOwner(), integer -> {
            switch (integer) {
                case 1:
                    spRefresh.stopLoading();
                    break;
                case 2://error
                    if (pageNum == 1) {
                        // On the first page the error view's retry reloads the same page. Later
                        // pages only show a toast, so the loaded rows stay, and the next pull-up
                        // asks for the failed page again.
                        showError(view -> mViewModel.loadNews(id, pageNum));
                    } else {
                        showShortToast(getResources().getString(R.string.net_error_tips));
                        pageNum--;
                    }
                    spRefresh.stopLoading();
                    break;
                case 3:
                    // Set when the requested page is at or past maxPage; the view model sets it
                    // before it publishes that page's list.
                    spRefresh.showNoMore(true);
                    break;
            }
        });
        mViewModel.newsList.observe(getViewLifecycleOwner(), news -> {
            // Example: with pageNum 1, 20 stored rows are cleared and the 20 new ones are added;
            // with pageNum 2 the new 20 are appended, giving 40.
            if (pageNum == 1) {
                mCollectNews.clear();
                // The empty view is shown only for the first page, and an empty later page adds
                // nothing.
                if (news == null || news.isEmpty()) {
                    showEmpty(getResources().getString(R.string.empty_news));
                }
            }
            if (news != null) {
                mCollectNews.addAll(news);
            }
            mAdapter.notifyDataSetChanged();
        });
        mViewModel.collectResult.observe(getViewLifecycleOwner(), success -> {
            // On false the list stays unchanged, since the view model has already shown the
            // server's message as a toast.
            if (success) {
                mCollectNews.remove(mLastOperatePosition);
                mAdapter.notifyItemRemoved(mLastOperatePosition);
                if (mCollectNews.isEmpty()) {
                    showEmpty(getResources().getString(R.string.empty_news));
                }
            }
        });

        mViewModel.collectState.observe(getViewLifecycleOwner(), state -> {
            // The view model sets 0 when the collect call subscribes and 1 or 2 when it completes
            // or fails.
            if (state == 0) {
                mDailog.showLoading("");
            } else if (1 == state || 2 == state) {
                mDailog.dismissLoading();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_collect_news;
    }

    @Override
    protected void loadData() {
        // Requests whatever pageNum currently holds, so callers adjust pageNum first.
        mViewModel.loadNews(id, pageNum);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The -1 default means no position came back, and the check below then skips
                // removal.
                int pos = data.getIntExtra(POSITION, -1);
                if (pos > -1) {
                    mCollectNews.remove(pos);
                    mAdapter.notifyItemRemoved(pos);
                    if (mCollectNews.isEmpty()) {
                        showEmpty(getResources().getString(R.string.empty_news));
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; views must not be touched through them after this.
        unbinder.unbind();
    }
}
