/*
 * Shows goods in a two-column grid that loads page by page through a ShopViewModel shared with the
 * host activity. onViewCreated binds the views and builds the adapter, then initModel requests
 * page 1 and observes two LiveData values: the goods page, which fills mList and the adapter, and
 * a load state that drives the refresh indicator and the error view. Pull-down resets pageNum to
 * 1, and pull-up advances it, loading only while it does not pass the maxPage of the last
 * response. Tapping an item opens ShopDetailActivity with that goods id.
 */
package com.alretra.help.ui.shop;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.apkfuns.logutils.LogUtils;
import com.kingja.loadsir.callback.Callback;
import com.alretra.help.R;
import com.alretra.help.base.BaseFragment;
import com.alretra.help.bean.GoodsList;
import com.alretra.help.customview.RecyclerViewDivider;
import com.alretra.help.ui.shop.holder.ShopViewHolder;
import com.alretra.help.utils.SwipeRefreshHelper;
import com.alretra.library.recycle.BaseViewHolder;
import com.alretra.library.recycle.IViewHolderFactory;
import com.alretra.library.recycle.LiveRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import me.guhy.swiperefresh.SwipeRefreshPlus;

public class ShopFragment extends BaseFragment implements SwipeRefreshPlus.OnRefreshListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_select)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.refresh)
    SwipeRefreshPlus mRefresh;
    Unbinder unbinder;
    @BindView(R.id.xv_shop)
    RecyclerView mRecyclerView;
    private LiveRecyclerAdapter<GoodsList.Goods, ShopViewHolder> mAdapter;
    private List<GoodsList.Goods> mList = new ArrayList<>();
    private ShopViewModel mModel;
    /**
     * pageNum is the last page requested, counted from 1. maxPage comes from the latest response
     * and is 0 until one arrives, so a pull-up before then ends in the no-more branch.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private int maxPage;

    @Override
    protected int getContentView() {
        return R.layout.fragment_shop;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because every view field used below is null until
        // ButterKnife.bind fills it through ShopFragment_ViewBinding.
        unbinder = ButterKnife.bind(this, view);
        ivBack.setVisibility(View.GONE);
        tvTitle.setText("购物");
        tvRight.setText("");

        SwipeRefreshHelper.setupSwipeRefresh(getActivity(), mRefresh, this);
        // Two columns, scrolling vertically.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new LiveRecyclerAdapter<>(R.layout.item_shop);
        // The factory builds a ShopViewHolder for each item_shop row, with the activity as
        // context; generatorViewHolder is the interface method and just delegates to
        // createShopViewHolder.
        mAdapter.setFactory(new IViewHolderFactory<ShopViewHolder>() {
                    public ShopViewHolder createShopViewHolder(View itemView, BaseViewHolder.OnItemClickListener listener){
                        return new ShopViewHolder(getActivity(), itemView, listener);
                    }

                    @Override
                    public ShopViewHolder generatorViewHolder(View itemView, BaseViewHolder.OnItemClickListener listener) {
                        return createShopViewHolder(itemView, listener);
                    }
                }).setOnItemClickListener(new BaseViewHolder.OnItemClickListener() {
                    @Override
                    public void onItemClicked(View view, int position) {
                        Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                        // Uses mList, which holds the same goods as the adapter.
                        intent.putExtra("typeId", mList.get(position).getId());
                        startActivity(intent);
                    }
                });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), false));

        // initModel runs after the adapter and refresh view are set up because its observers write
        // to both.
        initModel();
    }

    private void initModel() {
        // The model is scoped to the activity, so it and its LiveData survive this view being
        // destroyed and recreated, and a new observer is given the last stored page again.
        mModel = ViewModelProviders.of(getActivity()).get(ShopViewModel.class);
        // A fresh view starts again from page 1.
        pageNum = 1;
        mModel.loadGoodsList(pageNum, pageSize);
        // Observing with the view as owner ends the observers in onDestroyView, so a fresh view
        // registers its own pair and no callback reaches views that were unbound.
        mModel.getGoods().observe(getViewLifecycleOwner(), new Observer<GoodsList.GoodBean>() {
            @Override
            public void onChanged(@Nullable GoodsList.GoodBean bean) {
                // Page 1 starts the list again and later pages are added to it, so clicks index
                // into everything shown. A null bean would throw here.
                if (pageNum == 1) {
                    mList.clear();
                }
                mList.addAll(bean.getList());
                maxPage = bean.getMaxPage();
                mAdapter.setData(mList);
            }
        });

        // load state: 0 loading, 1 finished, 2 network error
        mModel.getLoadState().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer state) {
                // Any state other than 0, 1 or 2 leaves the refresh view as it is.
                switch (state) {
                    case 0:
                        mRefresh.setRefresh(true);
                        break;
                    case 1:
                        // Both the pull-down indicator and the pull-up loading are ended, since
                        // either kind of request may be the one that finished.
                        mRefresh.setRefresh(false);
                        mRefresh.stopLoading();
                        break;
                    case 2:
                        LogUtils.d("=========net error======");
                        mRefresh.setRefresh(false);
                        mRefresh.stopLoading();
                        // The reload action starts again from page 1, as a pull-down does.
                        showError(mRefresh, new Callback.OnReloadListener() {
                            @Override
                            public void onReload(View v) {
                                pageNum = 1;
                                mModel.loadGoodsList(pageNum, pageSize);
                            }
                        });
                        break;
                }
            }
        });
    }

    @Override
    public void onPullDownToRefresh() {
        LogUtils.d("onPullDownToRefresh");
        pageNum = 1;
        // Clears the no-more marker that a pull-up past maxPage may have shown.
        mRefresh.showNoMore(false);
        mModel.loadGoodsList(pageNum, pageSize);
    }

    @Override
    public void onPullUpToRefresh() {
        // Example: with maxPage 3, pageNum 2 becomes 3 and page 3 loads; the next pull makes it 4,
        // nothing loads and the no-more marker shows. pageNum keeps growing on further pulls until
        // a pull-down or a reload sets it back to 1.
        pageNum++;
        if (pageNum <= maxPage) {
            mModel.loadGoodsList(pageNum, pageSize);
        } else {
            mRefresh.stopLoading();
            mRefresh.showNoMore(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the view fields bound in onViewCreated, so a new view must bind them again there.
        unbinder.unbind();
    }
}
