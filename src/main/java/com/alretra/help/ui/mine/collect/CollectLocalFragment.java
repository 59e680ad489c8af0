/*
 * Lists a user's saved news entries page by page and lets entries be unsaved, with all network
 * work done through a CollectViewModel scoped to this fragment. loadData asks the model for page
 * pageNum, and observers on its LiveData apply the answers. Load state stops the spinner or shows
 * the retry view or the no-more footer, and getLocalNews replaces or extends mCollectNews.
 * collectResult removes the row at mLastOperatePosition, and collectState drives the loading
 * dialog. Opening an entry starts a news detail activity whose RESULT_OK reply can also remove its
 * row.
 */
package com.alretra.help.ui.mine.collect;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alretra.help.HelpApplication;
import com.alretra.help.R;
import com.alretra.help.base.LazyFragment;
import com.alretra.help.bean.CollectNewsPackage;
import com.alretra.help.ui.news.NewsDetailActivity;
import com.alretra.help.ui.news.NewsNetDetailActivity;
import com.alretra.help.utils.DensityUtils;
import com.alretra.help.utils.LoadingDialogHelper;
import com.alretra.help.utils.SwipeRefreshHelper;
import com.alretra.library.recycle.BaseViewHolder;
import com.alretra.library.recycle.LiveRecyclerAdapter;
import com.alretra.library.recycle.RecyclerDecorate;

import java.util.ArrayList;
import java.util.List;

import me.guhy.swiperefresh.SwipeRefreshPlus;

public class CollectLocalFragment extends LazyFragment {
    private static final String POSITION = "POSITION";
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.sp_refresh)
    SwipeRefreshPlus spRefresh;
    Unbinder unbinder;
    private List<CollectNewsPackage.DataBean.ListBean> mCollectNews;
    private CollectViewModel mViewModel;
    private LiveRecyclerAdapter<CollectNewsPackage.DataBean.ListBean, LocalViewHolder> mAdapter;
    /**
     * 1-based page for the next load. The pull handlers change it, and so does a failed later
     * page.
     */
    private int pageNum = 1;
    private boolean isOther;
    private String id;
    /**
     * Chooses the detail screen: 1 opens NewsDetailActivity, and any other value opens
     * NewsNetDetailActivity.
     */
    private int type;
    private static final String TYPE = "TYPE";
    private static String IS_OTHER = "IS_OTHER";

    public static CollectLocalFragment getInstance(String id, boolean isOther) {
        Bundle bundle = new Bundle();
        bundle.putString("ID", id);
        bundle.putBoolean(IS_OTHER, isOther);
        CollectLocalFragment fragment = new CollectLocalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private BaseViewHolder.OnItemClickListener mCollectListener;
    /**
     * Row of the most recently started unsave request. When the reply arrives, collectResult
     * removes whatever index this holds at that moment.
     */
    private int mLastOperatePosition;
    private LoadingDialogHelper mDailog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInstance puts no TYPE entry, so type ends up as 1. If the arguments are missing
            // entirely, it stays 0.
            type = getArguments().getInt(TYPE, 1);
            id = getArguments().getString("ID");
            isOther = getArguments().getBoolean(IS_OTHER);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_collect_news;
    }

    @Override
    protected void initView(View view, @Nullable Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        mDailog = LoadingDialogHelper.create(getActivity());
        // The model is fetched before the listeners that call it are made. It is scoped to this
        // fragment, so other tabs never see its results.
        mViewModel = ViewModelProviders.of(this).get(CollectViewModel.class);
        SwipeRefreshHelper.setupSwipeRefresh(getActivity(), spRefresh, new SwipeRefreshPlus.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                pageNum = 1;
                spRefresh.showNoMore(false);
                loadData();
            }

            @Override
            public void onPullUpToRefresh() {
                pageNum++;
                loadData();
            }

        });
        mCollectNews = new ArrayList<>();
        mAdapter = new LiveRecyclerAdapter<>(mCollectNews, R.layout.item_collect_news);
        mCollectListener = new BaseViewHolder.OnItemClickListener() {
            @Override
            public void onItemClicked(View v, int position) {
                mLastOperatePosition = position;
                CollectNewsPackage.DataBean.ListBean newsBean = mCollectNews.get(position);
                // Unsaving always uses the signed-in user's id, with fixed string codes passed as
                // they are.
                mViewModel.collect(HelpApplication.USER_ID
                        , String.valueOf(1)
                        , String.valueOf(newsBean.getId())
                        , String.valueOf(2));
            }
        };
        // setFactory returns the adapter, so the item click listener is set in the same chain.
        mAdapter.setFactory((itemView, listener) -> new LocalViewHolder(itemView, listener, mCollectListener, isOther))
                .setOnItemClickListener((itemView, position) -> {
                    CollectNewsPackage.DataBean.ListBean newsBean = mCollectNews.get(position);
                    Intent intent;
                    if (type == 1) {
                        intent = new Intent(getActivity(), NewsDetailActivity.class);
                    } else {
                        intent = new Intent(getActivity(), NewsNetDetailActivity.class);
                    }
                    intent.putExtra("typeId", String.valueOf(newsBean.getId()));
                    // The row index is sent along so onActivityResult can remove the row that the
                    // detail screen reports back.
                    intent.putExtra(POSITION, position);
                    startActivityForResult(intent, 201);
                });
        rvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvContent.setAdapter(mAdapter);
        RecyclerDecorate decorate = new RecyclerDecorate();
        decorate.setDividerSize(0, DensityUtils.dpToPx(getActivity(), 0.5f));
        rvContent.addItemDecoration(decorate);
        // Observers are registered only after mCollectNews and mAdapter exist, because every
        // callback uses them.
        initViewModel();
        spRefresh.setRefresh(true);
    }

    private void initViewModel() {
        mViewModel.getLoadState().observe(getViewLifecycleOwner(), state -> {
            switch (state) {
                // Load state 1 is done, 2 is failure, and 3 is the last page. The retry view is
                // shown only when page 1 fails; a later failed page is asked for again next pull-up.
                case 1:
                    spRefresh.stopLoading();
                    break;
                case 2:
                    if (pageNum == 1) {
                        // The retry asks the model again for pageNum, which is 1 on this path.
                        showError(v -> mViewModel.loadLocalNews(id, pageNum, type));
                    } else {
                        showShortToast(getResources().getString(R.string.net_error_tips));
                        // Example: pull-up raised pageNum from 2 to 3 and page 3 failed, so it
                        // drops back to 2 and the next pull-up asks for 3 again.
                        pageNum--;
                    }
                    spRefresh.stopLoading();
                    break;
                case 3:
                    // This state only turns on the footer; the spinner is stopped by states 1 and
                    // 2.
                    spRefresh.showNoMore(true);
                    break;
            }
        });

        mViewModel.getLocalNews().observe(getViewLifecycleOwner(), data -> {
            // Page 1 replaces the list, while later pages append. A null result with pageNum at 1
            // shows the empty view.
            if (pageNum == 1) {
                mCollectNews.clear();
                if (data == null || data.isEmpty()) {
                    showEmpty(getResources().getString(R.string.empty_news));
                }
            }
            if (data != null) {
                mCollectNews.addAll(data);
            }
            // Both paths notify the whole list, since clear and addAll can shift every position.
            mAdapter.notifyDataSetChanged();
        });

        mViewModel.collectResult.observe(getViewLifecycleOwner(), deleted -> {
            if (deleted) {
                // Example: with rows A, B, C and an unsave on C, index 2 is dropped. Removing the
                // last remaining row shows the empty view.
                mCollectNews.remove(mLastOperatePosition);
                mAdapter.notifyItemRemoved(mLastOperatePosition);
                if (mCollectNews.isEmpty()) {
                    showEmpty(getResources().getString(R.string.empty_news));
                }
            }
        });
        mViewModel.collectState.observe(getViewLifecycleOwner(), state -> {
            // State 0 shows the dialog, 1 or 2 dismiss it, and other values are ignored.
            if (state == 0) {
                mDailog.showLoading("");
            } else if (1 == state
                    || 2 == state) {
                mDailog.dismissLoading();
            }
        });
    }

    @Override
    protected void loadData() {
        // Results come back through the LiveData observers registered in initViewModel, not as a
        // return value.
        mViewModel.loadLocalNews(id, pageNum, type);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (AppCompatActivity.RESULT_OK == resultCode && data != null) {
            int pos = data.getIntExtra(POSITION, -1);
            // A missing POSITION extra yields -1 and leaves the list unchanged.
            if (pos > -1) {
                mCollectNews.remove(pos);
                mAdapter.notifyItemRemoved(pos);
                if (mCollectNews.isEmpty()) {
                    showEmpty(getResources().getString(R.string.empty_news));
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

}
