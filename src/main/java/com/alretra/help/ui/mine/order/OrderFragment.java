/*
 * Shows one page of the user's orders, filtered by a status string from its arguments, in a
 * RecyclerView inside a pull-to-refresh container. initView binds the views and observes the
 * ShopViewModel's cancel result. loadData depends on those bindings; it sets up the list and sends
 * the first request. Pull-down resets to page 1 and pull-up asks for the next page, and each
 * response either replaces or extends mList before the adapter refreshes. Each OrderHolder row
 * wires cancel, pay and buy-again actions and passes the chosen order id through the shared
 * orderId field.
 */
package com.alretra.help.ui.mine.order;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.alretra.help.R;
import com.alretra.help.base.LazyFragment;
import com.alretra.help.bean.OrderCommit;
import com.alretra.help.bean.OrderList;
import com.alretra.help.customview.PayDialog;
import com.alretra.help.net.ApiManager;
import com.alretra.help.ui.dialog.CancelPopup;
import com.alretra.help.ui.shop.ShopDetailActivity;
import com.alretra.help.ui.shop.ShopViewModel;
import com.alretra.help.ui.shop.order.OrderInfoActivity;
import com.alretra.help.utils.DensityUtils;
import com.alretra.help.utils.StringUtils;
import com.alretra.help.utils.SwipeRefreshHelper;
import com.alretra.help.utils.TimeUtils;
import com.alretra.help.utils.ToastUtils;
import com.alretra.library.recycle.BaseViewHolder;
import com.alretra.library.recycle.IViewHolderFactory;
import com.alretra.library.recycle.LiveRecyclerAdapter;
import com.alretra.library.recycle.RecyclerDecorate;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.guhy.swiperefresh.SwipeRefreshPlus;

public class OrderFragment extends LazyFragment implements SwipeRefreshPlus.OnRefreshListener {
    public static final String TYPE = "TYPE";
    private static final String PER_PAGE = "20";
    @BindView(R.id.refresh)
    SwipeRefreshPlus mRefresh;
    @BindView(R.id.xv_order)
    RecyclerView mRecyclerView;
    private Unbinder unbinder;
    /**
     * pageNum is 1-based and names the page the next request asks for. pageSize is sent as the
     * page size, and maxPage keeps the last page count the server reported.
     */
    private int pageNum = 1, pageSize = 10, maxPage;
    private String status;
    /**
     * This fragment owns the list and shares it with the adapter, so it is changed in place and
     * never replaced.
     */
    private List<OrderCommit.Order> mList = new ArrayList<>();
    private LiveRecyclerAdapter<OrderCommit.Order, OrderHolder> mAdapter;
    private BaseViewHolder.OnItemClickListener mOnDeleteClicked;
    private ShopViewModel mModel;
    /**
     * Collects the Disposable of every list request, added in onSubscribe, so they can be handled
     * together in onDestroyView and onDestroy.
     */
    private CompositeDisposable mDisposables;
    /**
     * Id of the order an action applies to. Click handlers assign it just before cancelOrder or
     * the pay dialog reads it.
     */
    private String orderId;

    /**
     * Builds a page for the given status. The value travels in the arguments Bundle, so it comes
     * back when the fragment is recreated.
     */
    public static OrderFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString(TYPE, type);
        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        mDisposables = new CompositeDisposable();
        // The status read here is sent unchanged with every list request.
        status = getArguments().getString(TYPE);
        LogUtils.d("chage Type:" + status);
        // Scoped to this fragment, so each of the three tabs gets its own ShopViewModel and its
        // own cancel result.
        mModel = ViewModelProviders.of(this).get(ShopViewModel.class);


        // Observed with the view as lifecycle owner, so results are delivered only while the
        // fragment is active, and a view built again observes once.
        mModel.getCancelOrderResult().observe(getViewLifecycleOwner(), data -> handleCommit(data));
    }

    /**
     * A positive re with non-null data counts as success. The user then sees a toast and the list
     * is requested again from page 1, which replaces the rows shown.
     */
    private void handleCommit(@Nullable OrderCommit data) {
        if (data.getRe() > 0 && data.getData() != null) {
            ToastUtils.showToast("取消成功");
            pageNum = 1;
            getMyOrderList();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_order;
    }

    @Override
    protected void loadData() {


        // Sets up the refresh container and the list here rather than in initView, which must
        // already have bound mRefresh and mRecyclerView.
        SwipeRefreshHelper.setupSwipeRefresh(getActivity(), mRefresh, this);
        // Shows the spinner for the first load; onComplete or onError turns it off.
        mRefresh.setRefresh(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        RecyclerDecorate itemDecorate = new RecyclerDecorate();
        // Divider thickness comes from DensityUtils, and the second size is 10 dp converted to
        // pixels for this screen.
        itemDecorate.setDividerSize(DensityUtils.getDividerSize(getActivity()), DensityUtils.dpToPx(getActivity(), 10.0F));
        mRecyclerView.addItemDecoration(itemDecorate);
        LogUtils.d("load");
        mAdapter = new LiveRecyclerAdapter<>(mList, R.layout.fragment_order_item);
        mAdapter.setFactory(new IViewHolderFactory() {
            @Override
            public Object generatorViewHolder(View view, BaseViewHolder.OnItemClickListener listener) {
                return createOrderHolder(view, listener);
            }

            public OrderHolder createOrderHolder(View view, BaseViewHolder.OnItemClickListener listener) {
                return new OrderHolder(view, listener);
            }
        }).setOnItemClickListener(new BaseViewHolder.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                Intent intent = new Intent(getActivity(), OrderInfoActivity.class);
                Gson gson = new Gson();
                // The whole order is passed as a Gson JSON string under data, with this class name
                // under tag_name to identify the caller.
                intent.putExtra("data", gson.toJson(mList.get(position)));
                intent.putExtra("tag_name", OrderFragment.class.getName());
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        getMyOrderList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view's list requests end with it; a view built again requests its list anew.
        mDisposables.clear();
        unbinder.unbind();
    }

    @Override
    public void onPullDownToRefresh() {
        // Resetting to 1 makes the response clear mList before adding to it, so a pull-down
        // replaces the list.
        pageNum = 1;
        getMyOrderList();
    }

    @Override
    public void onPullUpToRefresh() {
        // Advances before the request, so the response is appended. On failure pageNum stays
        // advanced, and the retry asks for that same page again.
        pageNum++;
        getMyOrderList();
    }

    /**
     * Requests page pageNum of orders with this fragment's status. The callbacks below update the
     * list, the no-more footer and the refresh spinner.
     */
    private void getMyOrderList() {


        ApiManager.getInstance().getApi().getMyOrderList(status, pageNum, pageSize).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrderList>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(OrderList orderList) {
                        handleOrderList(orderList);
                    }

                    private void handleOrderList(@Nullable OrderList orderList) {
                        // Responses with a re that is not positive, or with no data, are ignored
                        // and the list stays as it was.
                        if (orderList.getRe() > 0 && orderList.getData() != null) {
                            maxPage = orderList.getData().getMaxPage();
                            // Reaching the last page stops further loading. For example, with
                            // maxPage 3, pageNum 3 shows no more while pageNum 2 keeps loading
                            // open. An empty first page shows the empty-state message instead.
                            if (pageNum >= orderList.getData().getMaxPage()) {
                                if (pageNum == 1 && orderList.getData().getList().size() == 0) {
                                    showEmpty(getResources().getString(R.string.empty_order));
                                } else {
                                    mRefresh.showNoMore(true);
                                }
                            } else {
                                mRefresh.showNoMore(false);
                            }

                            // Only page 1 clears the list, so later pages add to what is already
                            // shown.
                            if (pageNum == 1) {
                                mList.clear();
                            }
                            mList.addAll(orderList.getData().getList());
                            mAdapter.notifyDataSetChanged();
                            // An empty list also marks the footer as having no more, even when the
                            // empty-state message is showing.
                            if (mList.size() == 0) {
                                mRefresh.showNoMore(true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The retry action repeats the request with the current pageNum.
                        showError(v -> getMyOrderList());
                        LogUtils.e(e.getMessage());
                        mRefresh.setRefresh(false);
                    }

                    @Override
                    public void onComplete() {
                        mRefresh.stopLoading();
                        mRefresh.setRefresh(false);
                    }
                });
    }


    /**
     * Cancels the order whose id was last stored in orderId; the result arrives through
     * getCancelOrderResult and handleCommit.
     */
    private void cancelOrder() {
        mModel.cancelOrder(orderId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDisposables.clear();
    }

    /**
     * Row view for one order. setData fills in product details, price and time, then sets the
     * cancel and buy buttons and the status label from the order status.
     */
    class OrderHolder extends BaseViewHolder<OrderCommit.Order> {
        TextView tvBuy;
        ImageView ivHead;
        TextView tvShopName;
        TextView tvAttr;
        TextView tvTime;
        TextView tvCancel;
        TextView tvPrice;
        TextView tvNum;

        public OrderHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvShopName = itemView.findViewById(R.id.tv_shopname);
            tvAttr = itemView.findViewById(R.id.tv_attr);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvCancel = itemView.findViewById(R.id.tv_cancle);
            tvBuy = itemView.findViewById(R.id.tv_buy);
            tvNum = itemView.findViewById(R.id.tv_num);
        }

        @Override
        public void setData(OrderCommit.Order order) {
            OrderCommit.ShopInfo item = order.getItem();
            if (item != null) {
                // Shows the quantity with an x prefix, so 2 becomes x2.
                tvNum.setText(String.format("x%s", item.getNum()));
                Glide.with(getActivity()).load(StringUtils.addHttpPrefix(item.getImg())).into(ivHead);
                tvShopName.setText(item.getName());
                String[] attr = item.getValue();
                // With no attributes the label is hidden but keeps its space.
                if (attr.length == 0) {
                    tvAttr.setVisibility(View.INVISIBLE);
                } else {
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < attr.length; i++) {
                        sb.append(attr[i]);
                        sb.append(",");
                    }
                    // Drops the comma added after the last value, so red and L build red,L, which
                    // becomes red,L.
                    tvAttr.setText(sb.substring(0, sb.toString().length() - 1));
                }
                // A points price of 0 shows only the cash price. Otherwise both appear, so cash 12
                // and points 300 give ¥12+300积分.
                String priceScore = String.valueOf(item.getPriceScore());
                if (item.getPriceScore() == 0) {
                    String priceRmb = String.valueOf(item.getPriceScoreRmb());
                    tvPrice.setText(String.format("¥%s", TextUtils.isEmpty(priceRmb) ? "0" : priceRmb));
                } else {
                    tvPrice.setText(String.format("¥%s+%s积分", item.getPriceScoreRmb(), TextUtils.isEmpty(priceScore) ? "0积分" : priceScore));
                }
                tvTime.setText(TimeUtils.formatDate(order.getLongtimeCreate(), "MM-dd HH:mm"));
            }

            // Each bind overwrites the shared orderId, so the click handlers below set it again
            // from their own order before using it.
            orderId = order.getId();
            int status = order.getStatus();
            // Only status 1 gets cancel and pay actions. Every other status turns the buy button
            // into "buy again", which opens ShopDetailActivity with the goods id as typeId. Rows
            // are recycled, so each branch also undoes what the other one sets.
            if (status == 1) {
                tvCancel.setBackgroundResource(R.drawable.shape_grey_6);
                tvCancel.setTextColor(getResources().getColor(R.color.text_black));
                tvBuy.setText("去支付");
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancelling goes through a confirm dialog, and only its confirm button
                        // calls cancelOrder.
                        CancelPopup cancelPopup = new CancelPopup(getActivity());
                        cancelPopup.setDetailText("是否确定取消订单");
                        cancelPopup.setCancelListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cancelPopup.dismiss();
                            }
                        });
                        cancelPopup.setConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                orderId = order.getId();
                                cancelOrder();
                                cancelPopup.dismiss();
                            }
                        });

                    }
                });
                tvBuy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        orderId = order.getId();
                        PayDialog.newInstance(OrderFragment.class.getName(), orderId)
                                .show(getActivity().getSupportFragmentManager(), OrderFragment.class.getName());
                    }
                });
            } else {
                tvCancel.setTextColor(getResources().getColor(R.color.text_second));
                tvCancel.setBackgroundResource(R.color.color_white);
                tvCancel.setOnClickListener(null);
                tvBuy.setText("再次购买");
                tvBuy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.d("shopId:" + order.getGoodsId());
                        Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                        intent.putExtra("typeId", order.getGoodsId());
                        startActivity(intent);
                    }
                });
            }

            // Sets the status label for codes 1 to 14; any other code leaves the label's previous
            // text in place.
            switch (status) {
                case 1:
                    tvCancel.setText("取消订单");
                    break;
                case 2:
                    tvCancel.setText("取消订单");
                    break;
                case 3:
                    tvCancel.setText("超时自动关闭");
                    break;
                case 4:
                    tvCancel.setText("未发货");
                    break;
                case 5:
                    tvCancel.setText("未发货退款中");
                    break;
                case 6:
                    tvCancel.setText("未发货退款结束");
                    break;
                case 7:
                    tvCancel.setText("已发货");
                    break;
                case 8:
                    tvCancel.setText("已收货");
                    break;
                case 9:
                    tvCancel.setText("退货退款中");
                    break;
                case 10:
                    tvCancel.setText("退货退款结束");
                    break;
                case 11:
                    tvCancel.setText("换货中");
                    break;
                case 12:
                    tvCancel.setText("换货结束");
                    break;
                case 13:
                    tvCancel.setText("退款不退货中");
                    break;
                case 14:
                    tvCancel.setText("退款不退货结束");
                    break;

            }


        }
    }
}
