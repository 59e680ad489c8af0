/*
 * Shows one shop order that arrives as JSON and lets the user cancel it, pay for it, buy again or
 * contact support. initData parses the "data" extra once, stores status, order id and goods id in
 * fields and fills the views from them. initModel then observes the ShopViewModel cancel result,
 * which rewrites those same fields and reruns setStatus. All clicks go through onClickedView: the
 * left button cancels through the model, and the submit button opens a PayDialog when the status
 * is 1 and otherwise opens ShopDetailActivity. Leaving either finishes or goes to the detail page,
 * depending on the "tag_name" extra, and any result coming back from that page closes this screen.
 */
package com.alretra.help.ui.shop.order;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.alretra.help.R;
import com.alretra.help.base.BaseActivity;
import com.alretra.help.bean.OrderCommit;
import com.alretra.help.customview.PayDialog;
import com.alretra.help.ui.mine.order.OrderFragment;
import com.alretra.help.ui.shop.KefuActivity;
import com.alretra.help.ui.shop.ShopDetailActivity;
import com.alretra.help.ui.shop.ShopViewModel;
import com.alretra.help.utils.StringUtils;

/**
 * 订单详情
 */
public class OrderInfoActivity extends BaseActivity {
    /**
     * Request code for enterDetail. onActivityResult finishes this screen whenever this code comes
     * back, whatever the result code is.
     */
    public static final int TAG_FINISH_TAG = 120;
    Unbinder bind;
    @BindView(R.id.iv_shop)
    ImageView ivShop;
    @BindView(R.id.tv_shopname)
    TextView tvShopName;
    @BindView(R.id.tv_attr)
    TextView tvAttr;
    @BindView(R.id.tv_show_price)
    TextView tvShowPrice;
    @BindView(R.id.tv_post)
    TextView tvPost;
    @BindView(R.id.tv_post_detail)
    TextView tvPostDetail;
    @BindView(R.id.tv_returen_detail)
    TextView tvResturnDetail;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.ll_kefu)
    LinearLayout llKeFu;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.btn_left)
    TextView btnLeft;
    @BindView(R.id.tv_submint)
    TextView btnSubmint;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.tv_order_stutas)
    TextView tvOrderStutas;
    @BindView(R.id.tv_left_resone)
    TextView tvLeftResone;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    //title
    @BindView(R.id.tv_select)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;

    /**
     * orderStatus decides both the button labels and what the submit button does, and 1 is the
     * unpaid case. stockNum is only written from the cancel result.
     */
    private int orderStatus, stockNum;
    /**
     * orderId is sent by both cancel and pay. shopId is passed on as "typeId" when the goods
     * detail page is opened.
     */
    private String orderId, shopId;
    private ShopViewModel mModel;
    /**
     * tagName holds the caller's class name from the "tag_name" extra. It is compared with
     * OrderFragment's class name to choose between finishing and opening the detail page.
     */
    private String orderStatusDesc, tagName;
    /**
     * Kept as a field so the pay listener can dismiss the dialog it belongs to.
     */
    PayDialog payDialog;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderinfo);
        bind = ButterKnife.bind(this);
        mRefresh.setColorSchemeColors(getResources().getColor(R.color.refresh_1), getResources().getColor(R.color
                .refresh_2), getResources().getColor(R.color.refresh_3));
        // Pulling down reloads nothing, because the listener stops the spinner at once. The
        // indicator only stays on while a cancel request started from btn_left is pending.
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mRefresh.setRefreshing(false);
            }
        });

        // initData fills the state fields first. The observer registered next may later overwrite
        // orderStatus, orderStatusDesc and shopId.
        initData();
        initModel();
    }


    private void initData() {
        tvTitle.setText("订单");
        tvRight.setText("");

        tagName = getIntent().getStringExtra("tag_name");
        String json = getIntent().getStringExtra("data");
        Gson gson = new Gson();
        // The whole order is read once from the "data" extra, and nothing below fetches it again.
        OrderCommit.Order order = gson.fromJson(json, OrderCommit.Order.class);
        // If the status read throws, the exception is only logged and orderStatus keeps its
        // default 0, which setStatus treats as not payable.
        try {
            orderStatus = order.getStatus();
        } catch (NullPointerException e) {
            LogUtils.e(e.getMessage());
        }
        orderStatusDesc = order.getStatusDesc();
        orderId = order.getId();
        shopId = order.getGoodsId();

        // A quantity of 2 is shown as "x2".
        tvNum.setText(String.format("x%s", order.getNum()));
        // Must come after the status and description are stored, because setStatus reads both
        // fields.
        setStatus();

        // When there is no address, the receiver rows keep whatever text the layout gives them.
        OrderCommit.UserInfo address = order.getAddress();
        if (address != null) {
            tvName.setText(String.format("收货人：%s", address.getName()));
            tvMobile.setText(String.format("电话：%s", address.getMobile()));
            tvAddress.setText(String.format("收货地址：%s", address.getAddress()));
        }

        OrderCommit.ShopInfo shopInfo = order.getItem();
        if (shopInfo != null) {
            Glide.with(this)
                    .load(StringUtils.addHttpPrefix(shopInfo.getImg()))
                    .dontAnimate()
                    .into(ivShop);
            tvShopName.setText(shopInfo.getName());//商品名称
            // The guard keeps substring from being called with -1 on an empty buffer. Values
            // {"Red","L"} build "Red,L,", and dropping the last character gives "Red,L".
            if (shopInfo.getValue().length > 0) {
                StringBuffer attr = new StringBuffer();
                for (int i = 0; i < shopInfo.getValue().length; i++) {
                    attr.append(shopInfo.getValue()[i]).append(",");
                }
                String attritute = attr.substring(0, attr.length() - 1);
                tvAttr.setText(attritute);//商品属性
            }
            // A flag of 0 shows the cash price only, such as "¥12.5". Any other value shows cash
            // plus points, so 10 and 200 give "¥10+200积分".
            if (shopInfo.getIsScorePrice() == 0) {
                tvShowPrice.setText(String.format("¥%s", shopInfo.getPrice()));
            } else {
                int useIntegral = shopInfo.getPriceScore();
                String price = String.format("¥%s+%s积分", shopInfo.getPriceScoreRmb(), useIntegral);
                tvShowPrice.setText(price);
            }
        }

        // Type codes 1 to 4 become shipping labels, and any other code leaves the label empty.
        setPostName(order.getTypePost());//快递
        tvPostDetail.setText(order.getDescriptionPost());//快递描述
        tvResturnDetail.setText(order.getDescriptionReturn());

        //商品实际支付
        if (order.getIsTotalScorePrice() == 0) {
            // The plain total is shown by String.valueOf with no "¥" prefix.
            tvPayMoney.setText(String.valueOf(order.getTotalPrice()));//总价
        } else {
            // Because the total points are held as a double, %s prints them with a decimal part,
            // so 20 and 300 give "¥20+300.0积分".
            double totalIntegral = order.getTotalPriceScore();
            String total = String.format("¥%s+%s积分", order.getTotalPriceScoreRmb(), totalIntegral);
            tvPayMoney.setText(total);
        }
    }

    private void initModel() {
        // The ViewModel is scoped to this activity.
        mModel = ViewModelProviders.of(this).get(ShopViewModel.class);
        // The Observer is raw, so each value is cast to OrderCommit before use.
        mModel.getCancelOrderResult().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object obj) {
                applyCommitResult((OrderCommit) obj);
            }

            public void applyCommitResult(@Nullable OrderCommit orderCommit) {
                // Stops the spinner started by the btn_left click, whether or not the cancel
                // succeeded.
                mRefresh.setRefreshing(false);
                // Only re > 0 with data present changes the screen; any other reply only stops the
                // spinner.
                if (orderCommit.getRe() > 0 && orderCommit.getData() != null) {
                    orderStatus = orderCommit.getData().getStatus();
                    orderStatusDesc = orderCommit.getData().getStatusDesc();
                    setStatus();
                    shopId = orderCommit.getData().getGoodsId();
                    btnLeft.setVisibility(View.INVISIBLE);
                    // Set after setStatus so it replaces the "立即购买" label that setStatus writes. A
                    // later submit click opens the detail page unless the returned status is 1.
                    btnSubmint.setText("再次购买");
                    stockNum = orderCommit.getData().getNum();
                }
            }
        });
    }


    /**
     * Status 1 shows cancel and pay; any other status hides the left button and shows buy. Nothing
     * here makes btnLeft visible again, so once hidden it stays hidden on this screen.
     */
    private void setStatus() {
        tvLeftResone.setText(orderStatusDesc);
        if (orderStatus == 1) {
            btnLeft.setText("取消订单");
            btnSubmint.setText("立即支付");
        } else {
            btnLeft.setVisibility(View.INVISIBLE);
            btnSubmint.setText("立即购买");
        }
        setStatusDetail(orderStatus);
    }

    /**
     * Codes 1 to 12 map to the order_status_N strings, and any other code clears the status text.
     */
    private void setStatusDetail(int status) {
        String str = "";
        switch (status) {
            case 1://待支付
                str = getResources().getString(R.string.order_status_1);
                break;
            case 2:
                str = getResources().getString(R.string.order_status_2);
                break;
            case 3:
                str = getResources().getString(R.string.order_status_3);
                break;
            case 4:
                str = getResources().getString(R.string.order_status_4);
                break;
            case 5:
                str = getResources().getString(R.string.order_status_5);
                break;
            case 6:
                str = getResources().getString(R.string.order_status_6);
                break;
            case 7:
                str = getResources().getString(R.string.order_status_7);
                break;
            case 8:
                str = getResources().getString(R.string.order_status_8);
                break;
            case 9:
                str = getResources().getString(R.string.order_status_9);
                break;
            case 10:
                str = getResources().getString(R.string.order_status_10);
                break;
            case 11:
                str = getResources().getString(R.string.order_status_11);
                break;
            case 12:
                str = getResources().getString(R.string.order_status_12);
                break;
        }
        tvOrderStutas.setText(str);//订单状态
    }

    private void setPostName(int mPostName) {
        String post = "";
        switch (mPostName) {
            case 1:
                post = "不包邮";
                break;
            case 2:
                post = "包邮";
                break;
            case 3:
                post = "满额包邮";
                break;
            case 4:
                post = "满件包邮";
                break;
        }
        tvPost.setText(post);
    }


    /**
     * One handler serves four views; the binding class routes their clicks here.
     */
    @OnClick({R.id.ll_kefu, R.id.tv_submint, R.id.btn_left, R.id.iv_back})
    public void onClickedView(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Coming from the order list just closes the screen; any other caller is sent on
                // to the goods detail page.
                if (OrderFragment.class.getName().equals(tagName)) {
                    finish();
                } else {
                    enterDetail();
                }
                break;
            case R.id.ll_kefu:
                startActivity(new Intent(this, KefuActivity.class));
                break;
            case R.id.btn_left:
                // The spinner stays on until the cancel result reaches the observer in initModel.
                mRefresh.setRefreshing(true);
                mModel.cancelOrder(orderId);
                break;
            case R.id.tv_submint:
                switch (orderStatus) {
                    case 1://去支付
                        // Every click builds a new dialog, keyed by this class's name and carrying
                        // the order id.
                        payDialog = PayDialog.newInstance(OrderInfoActivity.class.getName(), orderId);
                        payDialog.show(getSupportFragmentManager(), OrderInfoActivity.class.getName());
                        // The listener is attached after show(); the dialog calls it back as
                        // payment goes on.
                        PayDialog.OnPaySuccessListener onPaySuccessListener = new PayDialog.OnPaySuccessListener() {
                            @Override
                            public void onPaying() {

                            }

                            @Override
                            public void onPaySuccess(boolean success, int i) {
                                // i is the pay check's code (1-4 paid), not an order status: paid is 4 (待发货).
                                orderStatus = success ? 4 : 1;
                                if (success) {
                                    btnLeft.setVisibility(View.INVISIBLE);
                                    btnSubmint.setText("再次购买");
                                    mToast("支付成功");
                                } else if (i != 0) {
                                    mToast("支付失败");
                                }

                                if (i != 0) {
                                    setStatusDetail(orderStatus);
                                } else {
                                    orderStatus = 1;
                                    payDialog.dismissAllowingStateLoss();
                                    mToast("取消支付");
                                }
                            }
                        };
                        payDialog.setOnPaySuccessListener(onPaySuccessListener);

                        break;
                    default:
                        enterDetail();
                        break;
                }
                break;
        }
    }

    /**
     * Opened for a result so that this screen finishes once the detail page returns.
     */
    private void enterDetail() {
        Intent intent = new Intent(this, ShopDetailActivity.class);
        intent.putExtra("typeId", shopId);
        intent.putExtra("tag_name", tagName);
        startActivityForResult(intent, TAG_FINISH_TAG);
    }


    @Override
    public void onBackPressed() {
        // When tagName is null or empty the press is consumed and the activity stays open.
        if (!TextUtils.isEmpty(tagName)) {
            if (tagName.equals(OrderFragment.class.getName())) {
                finish();
            } else {
                enterDetail();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TAG_FINISH_TAG) {
            finish();
        }
    }
}
