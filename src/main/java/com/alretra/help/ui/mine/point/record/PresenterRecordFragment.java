/*
 * Shows a paged list of presenter records for the current user. Records are fetched twenty per
 * page and merged into one list that backs the adapter. Pull-down resets to page 1 and pull-up
 * moves to the next page; both call loadData. That request runs on the io scheduler and reports on
 * the main thread, where the result replaces or extends the list, ends paging, or shows an empty,
 * error or toast state. The subscription handle is kept so onDestroyView can cancel a load still
 * in flight.
 */
package com.alretra.help.ui.mine.point.record;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.apkfuns.logutils.LogUtils;
import com.alretra.help.HelpApplication;
import com.alretra.help.R;
import com.alretra.help.base.LazyFragment;
import com.alretra.help.bean.PresenterRecordList;
import com.alretra.help.net.ApiManager;
import com.alretra.help.utils.DensityUtils;
import com.alretra.help.utils.SwipeRefreshHelper;
import com.alretra.library.recycle.BaseRecycleAdapter;
import com.alretra.library.recycle.RecyclerDecorate;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.guhy.swiperefresh.SwipeRefreshPlus;

public class PresenterRecordFragment extends LazyFragment {
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.sp_refresh)
    SwipeRefreshPlus spRefresh;
    Unbinder unbinder;
    private BaseRecycleAdapter<PresenterRecordList.DataBean.ListBean, PresenterViewHolder> mAdapter;
    /**
     * This is the list the adapter was built with. It is changed in place and the adapter is then
     * notified, so it must not be swapped for a new list.
     */
    private List<PresenterRecordList.DataBean.ListBean> mData;
    /**
     * Overwritten by each subscribe, so it always refers to the latest request.
     */
    private Disposable mDisposable;
    /**
     * The 1-based page number sent with each request.
     */
    private int pageNum = 1;

    @Override
    protected int getContentView() {
        return R.layout.fragment_recycler;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, rootView);
        SwipeRefreshHelper.setupSwipeRefresh(getActivity(), spRefresh,
                new SwipeRefreshPlus.OnRefreshListener() {
                    @Override
                    public void onPullDownToRefresh() {
                        // Resetting to page 1 makes handleRecords clear the list before adding.
                        // The no-more marker is lifted so pull-up can load again.
                        pageNum = 1;
                        spRefresh.showNoMore(false);
                        loadData();
                    }

                    @Override
                    public void onPullUpToRefresh() {
                        // Incremented before the request, so the load asks for the following page;
                        // after page 1, a pull-up requests page 2.
                        ++pageNum;
                        loadData();
                    }
                });
        mData = new ArrayList<>();
        mAdapter = new BaseRecycleAdapter<>(mData, R.layout.item_presenter_record);
        // Each row holder is built by PresenterViewHolder's constructor.
        mAdapter.setFactory(PresenterViewHolder::new);
        rvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerDecorate decorate = new RecyclerDecorate();
        // Half a dp of divider between rows, converted to pixels for the screen density.
        decorate.setDividerSize(0, DensityUtils.dpToPx(getActivity(), 0.5f));
        rvContent.addItemDecoration(decorate);
        rvContent.setAdapter(mAdapter);
        setUserVisibleHint(true);
    }

    @Override
    protected void loadData() {
        // The page size goes as the string "20", and the user id comes from the application-wide
        // field.
        ApiManager.getInstance().getApi().getPresenterRecord(pageNum, "20", HelpApplication.USER_ID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PresenterRecordList>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeping the handle lets onDestroyView dispose of the request if the view
                        // goes away first.
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(PresenterRecordList presenterRecordList) {
                        handleRecords(presenterRecordList);
                    }

                    public void handleRecords(PresenterRecordList presenterRecordList) {
                        // A positive re counts as success. Anything else shows the returned word
                        // as a toast and leaves the list as it was; a later page refused is asked
                        // for again by the next pull-up.
                        if (presenterRecordList.getRe() > 0) {
                            // Only the first page replaces the list; later pages append, so page
                            // 3's rows go after those of pages 1 and 2.
                            if (pageNum == 1) {
                                mData.clear();
                            }
                            mData.addAll(presenterRecordList.getData().getList());
                            // Checked after the merge, so the empty message appears only when the
                            // merged list holds no rows at all.
                            if (mData.isEmpty()) {
                                showEmpty(getResources().getString(R.string.empty_presenter));
                            }
                            // Once the current page reaches the server's max page, for example
                            // page 3 of 3, further pull-up loading is switched off.
                            if (pageNum >= presenterRecordList.getData().getMaxPage()) {
                                spRefresh.showNoMore(true);
                            }
                            mAdapter.notifyDataSetChanged();
                        } else {
                            showShortToast(presenterRecordList.getWord());
                            if (pageNum > 1) {
                                pageNum--;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e);
                        // The loading indicator is stopped here as well as in onComplete, because
                        // RxJava never calls onComplete after onError.
                        spRefresh.stopLoading();
                        showShortToast(getResources().getString(R.string.net_error_tips));
                        // Only a failed first page swaps in the error view, whose retry reloads
                        // the current page. A failed later page keeps the rows already shown, only
                        // shows the toast and is asked for again by the next pull-up.
                        if (pageNum == 1) {
                            showError(view -> loadData());
                        } else {
                            pageNum--;
                        }
                    }

                    @Override
                    public void onComplete() {
                        spRefresh.stopLoading();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // mDisposable stays null until the first load subscribes, hence the check.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroyView();
        unbinder.unbind();
    }
}
