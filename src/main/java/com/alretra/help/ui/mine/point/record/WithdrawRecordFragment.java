/*
 * Sets up the withdrawal record list screen. It binds a recycler view and a swipe-refresh layout
 * through the shared refresh helper, and attaches an adapter over a list of BaseBean rows laid out
 * linearly with half-dp dividers. The view binding made in initView is released in onDestroyView.
 */
package com.alretra.help.ui.mine.point.record;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alretra.help.R;
import com.alretra.help.base.BaseFragment;
import com.alretra.help.bean.BaseBean;
import com.alretra.help.utils.DensityUtils;
import com.alretra.help.utils.SwipeRefreshHelper;
import com.alretra.library.recycle.BaseRecycleAdapter;
import com.alretra.library.recycle.BaseViewHolder;
import com.alretra.library.recycle.RecyclerDecorate;

import java.util.ArrayList;
import java.util.List;

import me.guhy.swiperefresh.SwipeRefreshPlus;

public class WithdrawRecordFragment extends BaseFragment {
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.sp_refresh)
    SwipeRefreshPlus spRefresh;
    Unbinder unbinder;
    private BaseRecycleAdapter<BaseBean, WithdrawViewHolder> mAdapter;
    /**
     * This is the list the adapter is constructed with.
     */
    private List<BaseBean> mData;

    @Override
    protected int getContentView() {
        return R.layout.fragment_recycler;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, rootView);
        // Takes the same helper and listener shape as the presenter list, with a hook for each
        // pull direction.
        SwipeRefreshHelper.setupSwipeRefresh(getActivity(), spRefresh, new SwipeRefreshPlus.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {

            }

            @Override
            public void onPullUpToRefresh() {

            }
        });

        mData = new ArrayList<>();

        mAdapter = new BaseRecycleAdapter<>(mData, R.layout.item_withdraw_record);


        rvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerDecorate decoration = new RecyclerDecorate();
        // Half-dp row divider, converted to pixels for the device density, as in the presenter
        // list.
        decoration.setDividerSize(0, DensityUtils.dpToPx(getActivity(), 0.5f));
        rvContent.addItemDecoration(decoration);

        rvContent.setAdapter(mAdapter);


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views after the base teardown. The binding's unbind throws if called
        // a second time.
        unbinder.unbind();
    }


    /**
     * An inner, non-static class, so each holder keeps a reference to the enclosing fragment.
     */
    class WithdrawViewHolder extends BaseViewHolder<BaseBean> {


        @Override
        public void setData(BaseBean baseBean) {

        }

        /**
         * Takes the item view and a click listener, the same parameters PresenterViewHolder::new
         * supplies to setFactory.
         */
        public WithdrawViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
        }
    }
}
