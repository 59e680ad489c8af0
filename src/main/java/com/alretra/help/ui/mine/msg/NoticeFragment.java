/*
 * Shows a paged list of messages in a RecyclerView inside a SwipeRefreshPlus, rendered by
 * NoticeViewHolder and fetched with getMsgList using "1" as the third argument. loadData makes the
 * first request, pull-down reloads page 1, and pull-up asks for the next page. pageNum is shared
 * state: the pull handlers set it before requesting, and onNext reads it to replace or append.
 * Every successful response also clears the unread message state in UserManager.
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
import com.alretra.help.utils.UserManager;
import com.alretra.library.recycle.BaseRecycleAdapter;
import com.alretra.library.recycle.RecyclerDecorate;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.guhy.swiperefresh.SwipeRefreshPlus;

public class NoticeFragment extends LazyFragment {

    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.sp_refresh)
    SwipeRefreshPlus spRefresh;
    Unbinder unbinder;

    /**
     * Next page to request. It is 1 after a pull-down and rises by one on each pull-up.
     */
    private int pageNum = 1;
    private String pageSize = "20";

    /**
     * Shared with mAdapter, so it is changed in place and then notifyDataSetChanged is called.
     */
    private List<MsgList.DataBean.ListBean> mData;
    private BaseRecycleAdapter<MsgList.DataBean.ListBean, NoticeViewHolder> mAdapter;
    private Disposable mDisposable;

    @Override
    protected int getContentView() {
        return R.layout.fragment_recycler;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);

        mData = new ArrayList<>();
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
                // page 1, a pull-up fetches page 2 and appends it.
                pageNum++;
                requestMsgList();
            }
        });

        mAdapter = new BaseRecycleAdapter<>(mData, R.layout.item_notice);
        mAdapter.setFactory(NoticeViewHolder::new);
        rvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvContent.setAdapter(mAdapter);
        RecyclerDecorate decorate = new RecyclerDecorate();
        decorate.setDividerSize(0, DensityUtils.dpToPx(getActivity(), 0.5f));
        rvContent.addItemDecoration(decorate);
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

    private void requestMsgList() {
        ApiManager.getInstance().getApi().getMsgList(pageSize, pageNum, "1")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<MsgList>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(MsgList msgList) {
                        // A positive re is success; any other value shows the server's word as a
                        // toast and leaves the list as it was.
                        if (msgList.getRe() > 0) {
                            // Runs on every successful page, including later pages and empty
                            // results.
                            UserManager.getInstance().clearUnreadMessage();

                            // Page 1 replaces the list; later pages append to it.
                            if (pageNum == 1) {
                                mData.clear();
                            }
                            mData.addAll(msgList.getData().getList());
                            mAdapter.notifyDataSetChanged();

                            // Checked after adding, so a first page with no items shows the empty
                            // view.
                            if (mData.isEmpty()) {
                                showEmpty(getResources().getString(R.string.empty_msg));
                            }

                            // With maxPage 2, the no-more state turns on after page 2 arrives;
                            // with maxPage 1, it turns on after the first load.
                            if (msgList.getData().getMaxPage() <= pageNum) {
                                spRefresh.showNoMore(true);
                            }
                        } else {
                            ToastUtils.showToast(msgList.getWord());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e);
                        // Only a failed first page shows the error view, and its retry repeats
                        // requestMsgList with the same pageNum; a failed later page is asked for
                        // again by the next pull-up.
                        if (pageNum == 1) {
                            showError(view -> requestMsgList());
                        } else {
                            pageNum--;
                        }
                        // Called directly so the loading indicator also stops on failure.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        spRefresh.stopLoading();
                    }
                });
    }
}
