/*
 * Shows a paged list of messages in a RecyclerView inside a SwipeRefreshPlus, rendered by
 * LogisticsViewHolder and fetched with getMsgList using "2" as the third argument. loadData makes
 * the first request, pulling down reloads page 1, and pulling up asks for the next page, all
 * through requestMsgList. pageNum is shared state: the pull handlers set it before each request,
 * and onNext reads it to decide whether to replace or append to mData.
 */
package com.alretra.help.ui.mine.msg;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.apkfuns.logutils.LogUtils;
import com.alretra.help.R;
import com.alretra.help.base.LazyFragment;
import com.alretra.help.bean.MsgList;
import com.alretra.help.net.ApiManager;
import com.alretra.help.utils.DensityUtils;
import com.alretra.help.utils.SwipeRefreshHelper;
import com.alretra.help.utils.ToastUtils;
import com.alretra.library.recycle.BaseRecycleAdapter;
import com.alretra.library.recycle.RecyclerDecorate;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.guhy.swiperefresh.SwipeRefreshPlus;

public class LogisticsFragment extends LazyFragment {

    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.sp_refresh)
    SwipeRefreshPlus spRefresh;
    Unbinder unbinder;

    /**
     * Next page to request. It starts at 1, pull-down resets it to 1, and each pull-up raises it
     * by one.
     */
    private int pageNum = 1;
    private String pageSize = "20";

    /**
     * Shared with mAdapter, so it is changed in place and notifyDataSetChanged is called
     * afterwards instead of replacing the list.
     */
    private List<MsgList.DataBean.ListBean> mData;
    private BaseRecycleAdapter<MsgList.DataBean.ListBean, LogisticsViewHolder> mAdapter;
    private Disposable mDisposable;

    @Override
    protected int getContentView() {
        return R.layout.fragment_recycler;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);

        SwipeRefreshHelper.setupSwipeRefresh(getActivity(), spRefresh, new SwipeRefreshPlus.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                pageNum = 1;
                spRefresh.showNoMore(false);
                requestMsgList();
            }

            @Override
            public void onPullUpToRefresh() {
                // Raised before the request so that onNext sees the page being received; after
                // page 1, a pull-up fetches page 2 and its items are appended.
                pageNum++;
                requestMsgList();
            }
        });

        mData = new ArrayList<>();
        mAdapter = new BaseRecycleAdapter<>(mData, R.layout.item_logistic);
        mAdapter.setFactory(LogisticsViewHolder::new);
        rvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvContent.setAdapter(mAdapter);
        RecyclerDecorate decorate = new RecyclerDecorate();
        decorate.setDividerSize(0, DensityUtils.dpToPx(getActivity(), 0.5f));
        rvContent.addItemDecoration(decorate);
    }

    private void requestMsgList() {
        ApiManager.getInstance().getApi().getMsgList(pageSize, pageNum, "2")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<MsgList>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(MsgList msgList) {
                        // Only a positive re counts as success; any other value shows the server's
                        // word as a toast and leaves the list unchanged, and a later page refused is
                        // asked for again by the next pull-up.
                        if (msgList.getRe() > 0) {
                            // Page 1 replaces the list; any later page appends to it.
                            if (pageNum == 1) {
                                mData.clear();
                            }
                            mData.addAll(msgList.getData().getList());
                            mAdapter.notifyDataSetChanged();

                            // Checked after adding, so an empty first page shows the empty view.
                            if (mData.isEmpty()) {
                                showEmpty(getResources().getString(R.string.empty_wuliu));
                            }

                            // Turns on the no-more state once the last page has arrived. With
                            // maxPage 3 this fires after page 3; with maxPage 1 it fires on the
                            // first load.
                            if (msgList.getData().getMaxPage() <= pageNum) {
                                spRefresh.showNoMore(true);
                            }
                        } else {
                            ToastUtils.showToast(msgList.getWord());
                            if (pageNum > 1) {
                                pageNum--;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e);
                        // Only a failed first page shows the error view, whose retry calls
                        // requestMsgList again with the same pageNum; a failed later page keeps
                        // the items already loaded and is asked for again by the next pull-up.
                        if (pageNum == 1) {
                            showError(view -> requestMsgList());
                        } else {
                            pageNum--;
                        }
                        // Called directly so the refresh indicator also stops on failure.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        spRefresh.stopLoading();
                    }
                });
    }

    @Override
    protected void loadData() {
        requestMsgList();
    }

    @Override
    public void onDestroyView() {
        // Disposed before unbinder.unbind nulls spRefresh, so the latest request cannot call back
        // into cleared views.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroyView();
        unbinder.unbind();
    }
}
