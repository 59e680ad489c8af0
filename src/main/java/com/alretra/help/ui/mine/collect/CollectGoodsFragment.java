/*
 * Lists the goods a user has saved, one page of 20 at a time, and lets items be unsaved. loadData
 * fetches page mPageNum through ApiManager on an io thread and handles the reply on the main
 * thread. Page 1 replaces mData and later pages append to it, and the pull-down and pull-up
 * handlers move mPageNum before each call. Unsaving goes through a CollectViewModel scoped to this
 * fragment: its collectState drives the loading dialog and its collectResult removes the row at
 * mLastOperatePosition. Opening an item starts ShopDetailActivity for a result that can also
 * remove its row.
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
import com.alretra.help.bean.CollectGoodsPackage;
import com.alretra.help.net.ApiManager;
import com.alretra.help.ui.shop.ShopDetailActivity;
import com.alretra.help.utils.DensityUtils;
import com.alretra.help.utils.LoadingDialogHelper;
import com.alretra.help.utils.SwipeRefreshHelper;
import com.alretra.library.recycle.BaseRecycleAdapter;
import com.alretra.library.recycle.BaseViewHolder;
import com.alretra.library.recycle.RecyclerDecorate;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.guhy.swiperefresh.SwipeRefreshPlus;

public class CollectGoodsFragment extends LazyFragment {

    /**
     * Extra key that carries the row index to ShopDetailActivity and back in its result.
     */
    private static final String POSITION = "POSITION";
    Unbinder unbinder;

    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.sp_refresh)
    SwipeRefreshPlus spRefresh;
    private CollectViewModel mViewModel;
    private List<CollectGoodsPackage.DataBean.ListBean> mData;
    private BaseRecycleAdapter<CollectGoodsPackage.DataBean.ListBean, CollectViewHolder> mAdapter;
    /**
     * 1-based page to fetch next. Pull-down resets it to 1, pull-up raises it, and a failed later
     * page lowers it again.
     */
    private int mPageNum = 1;
    private BaseViewHolder.OnItemClickListener mCollectListener;
    /**
     * This is the row whose unsave request is in flight. collectResult removes this index, so a
     * second tap before the reply redirects the removal.
     */
    private int mLastOperatePosition;
    private LoadingDialogHelper mDialog;
    private static final String IS_OTHER = "IS_OTHER";
    /**
     * Set only from the arguments in onCreate. isOther goes to each row holder, and id names whose
     * goods are fetched.
     */
    private boolean isOther = false;
    private String id;
    /**
     * Subscription of the most recent load, kept so onDestroyView can dispose it.
     */
    private Disposable mDisposable;

    /**
     * id and isOther travel in the arguments rather than fields, so they are restored when the
     * system recreates the fragment.
     */
    public static CollectGoodsFragment newInstance(String id, boolean isOther) {
        CollectGoodsFragment fragment = new CollectGoodsFragment();
        Bundle args = new Bundle();
        args.putString("ID", id);
        args.putBoolean(IS_OTHER, isOther);
        fragment.setArguments(args);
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
    protected int getContentView() {
        return R.layout.fragment_collect_news;
    }

    @Override
    protected void initView(View view, @Nullable Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        mDialog = LoadingDialogHelper.create(getActivity());
        initViewModel();
        SwipeRefreshHelper.setupSwipeRefresh(getActivity(), spRefresh, new SwipeRefreshPlus.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                // Resetting the page and clearing the no-more footer lets a refreshed list page
                // forward again after it once reached the end.
                mPageNum = 1;
                spRefresh.showNoMore(false);
                loadData();
            }

            @Override
            public void onPullUpToRefresh() {
                mPageNum++;
                loadData();
            }
        });

        mCollectListener = new BaseViewHolder.OnItemClickListener() {
            @Override
            public void onItemClicked(View v, int position) {
                mLastOperatePosition = position;
                CollectGoodsPackage.DataBean.ListBean goodsBean = mData.get(position);
                // The request always uses the signed-in user's id, not the listed id, together
                // with fixed string codes passed as they are.
                mViewModel.collect(HelpApplication.USER_ID
                        , String.valueOf(4)
                        , String.valueOf(goodsBean.getId())
                        , String.valueOf(2));
            }
        };

        mData = new ArrayList<>();
        mAdapter = new BaseRecycleAdapter<>(mData, R.layout.item_collect_goods);
        // Every holder gets the same mCollectListener and isOther. The lambda reads
        // mCollectListener when a holder is built, after the listener above is assigned.
        mAdapter.setFactory((itemView, listener) -> new CollectViewHolder(getActivity(), itemView, listener, mCollectListener, isOther));
        mAdapter.setOnItemClickListener((itemView, position) -> {
            CollectGoodsPackage.DataBean.ListBean goodsBean = mData.get(position);
            Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
            intent.putExtra("typeId", String.valueOf(goodsBean.getId()));
            // The row index rides along so that a RESULT_OK reply carrying it lets
            // onActivityResult remove that row.
            intent.putExtra(POSITION, position);
            startActivityForResult(intent, 201);
        });
        rvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerDecorate decorate = new RecyclerDecorate();
        decorate.setDividerSize(0, DensityUtils.dpToPx(getActivity(), 10));
        rvContent.addItemDecoration(decorate);
        rvContent.setAdapter(mAdapter);
        spRefresh.setRefresh(true);
    }

    private void initViewModel() {
        // ViewModelProviders.of(this) scopes the model to this fragment, so its unsave results
        // never reach the other tabs. Observers use the view lifecycle owner, so they drop off
        // when the view is destroyed and are not stacked when initView runs again.
        mViewModel = ViewModelProviders.of(this).get(CollectViewModel.class);

        mViewModel.collectState.observe(getViewLifecycleOwner(), loadState -> {
            // State 0 shows the dialog, states 1 and 2 both dismiss it, and any other value is
            // ignored.
            switch (loadState) {
                case 0:
                    mDialog.showLoading("");
                    break;
                case 1:
                case 2:
                    mDialog.dismissLoading();
                    break;
            }
        });

        mViewModel.collectResult.observe(getViewLifecycleOwner(), deleted -> {
            // Only a true result removes a row; false leaves the list unchanged. Example: with
            // rows A, B, C and a tap on B, index 1 is removed and C moves up to index 1.
            if (deleted) {
                mData.remove(mLastOperatePosition);
                mAdapter.notifyItemRemoved(mLastOperatePosition);
            }
        });
    }

    @Override
    protected void loadData() {
        // Asks for page mPageNum with a page size of "20" for the user in id. The call runs on an
        // io thread, and every callback below runs on the main thread, where views may be touched.
        ApiManager.getInstance().getApi().getCollectGoods(mPageNum, "20", id).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollectGoodsPackage>() {
                    @Override
                    public void onNext(CollectGoodsPackage cgp) {
                        handleCollectResult(cgp);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onError(Throwable e) {
                        showShortToast(getResources().getString(R.string.net_error_tips));
                        // A full-page error view with retry is shown only on the first page. Later
                        // pages only get a toast, and the next pull-up asks for the failed page again.
                        if (mPageNum == 1) {
                            showError(v -> loadData());
                        } else {
                            mPageNum--;
                        }
                        // RxJava ends a stream with either onError or onComplete, never both, so
                        // it is called here by hand to stop the refresh spinner after a failure.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        spRefresh.stopLoading();
                    }

                    private void handleCollectResult(CollectGoodsPackage cgp) {
                        // getRe() above 0 counts as success. Otherwise the server's word is shown
                        // as a toast and the list is left untouched.
                        if (cgp.getRe() > 0) {
                            if (mPageNum == 1) {
                                mData.clear();
                            }
                            mData.addAll(cgp.getData().getList());
                            mAdapter.notifyDataSetChanged();
                            // Checked after appending, so a later page that brings no rows does
                            // not show the empty view while earlier rows remain.
                            if (mData.isEmpty()) {
                                showEmpty(getResources().getString(R.string.empty_collect_goods));
                            }
                            // Example: with getMaxPage() at 3, loading page 3 or any higher page
                            // turns on the no-more footer, while page 2 leaves it off.
                            if (mPageNum >= cgp.getData().getMaxPage()) {
                                spRefresh.showNoMore(true);
                            }
                        } else {
                            showShortToast(cgp.getWord());
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (AppCompatActivity.RESULT_OK == resultCode && data != null) {
            // -1 marks a result without the POSITION extra, which leaves the list as it is.
            int pos = data.getIntExtra(POSITION, -1);
            if (pos > -1) {
                mData.remove(pos);
                mAdapter.notifyItemRemoved(pos);
                if (mData.isEmpty()) {
                    showEmpty(getResources().getString(R.string.empty_collect_goods));
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Disposing first stops a pending reply from reaching views that unbind is about to clear.
        if (null != mDisposable) {
            mDisposable.dispose();
        }
        // The dialog is dismissed so it does not stay on screen once the view is gone.
        mDialog.dismissLoading();
        super.onDestroyView();
        unbinder.unbind();
    }

}
