/*
 * Shows one product's detail page for the goods id passed in the "typeId" extra. The page loads
 * the goods record through ShopViewModel, then fills the banner, prices, badges and collect
 * checkbox, and shows either a description or a grid of related goods. The detail observer also
 * starts the spec load. The cached spec JSON is handed to GuigeDialog, whose callback stores the
 * chosen attr id and quantity that the buy button later turns into an order. Collect clicks flip
 * collectType before the request is sent, and the result observer reads that same field back.
 * Login and address screens report back through onActivityResult, which takes a new address id
 * from the saved user or from GlobalConfig.addressId.
 */
package com.alretra.help.ui.shop;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import com.shizhefei.view.indicator.BannerComponent;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.alretra.help.R;
import com.alretra.help.base.BaseActivity;
import com.alretra.help.base.BaseCallBack;
import com.alretra.help.bean.AddressBean;
import com.alretra.help.bean.AddressPackage;
import com.alretra.help.bean.CollectBean;
import com.alretra.help.bean.GoodsAttr;
import com.alretra.help.bean.GoodsDetail;
import com.alretra.help.bean.GoodsList;
import com.alretra.help.bean.OrderCommit;
import com.alretra.help.customview.RecyclerViewDivider;
import com.alretra.help.net.ApiManager;
import com.alretra.help.ui.dialog.GuigeDialog;
import com.alretra.help.ui.mine.LoginActivity;
import com.alretra.help.ui.mine.info.AddressListFragment;
import com.alretra.help.ui.mine.info.MineInfoActivity;
import com.alretra.help.ui.shop.holder.ShopViewHolder;
import com.alretra.help.ui.shop.order.OrderInfoActivity;
import com.alretra.help.utils.GlobalConfig;
import com.alretra.help.utils.LoadingDialogHelper;
import com.alretra.help.utils.ShareFragment;
import com.alretra.help.utils.UserManager;
import com.alretra.library.recycle.BaseViewHolder;
import com.alretra.library.recycle.IViewHolderFactory;
import com.alretra.library.recycle.LiveRecyclerAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnRefreshListener only so the pull gesture can stop its spinner; the data is loaded
 * once, from onCreate.
 */
public class ShopDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.banner_indicator)
    Indicator mIndicator;
    @BindView(R.id.banner_viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_new)
    TextView tvNew;
    @BindView(R.id.tv_offline)
    TextView tvOffLine;
    @BindView(R.id.cb_collect)
    CheckBox cbCollect;
    @BindView(R.id.tv_now_price)
    TextView tvNowPrice;
    @BindView(R.id.tv_good_price)
    TextView tvGoodPrice;
    @BindView(R.id.tv_befor_price)
    TextView tvBeforePrice;
    @BindView(R.id.tv_activity)
    TextView tvActivity;
    @BindView(R.id.ll_guige)
    LinearLayout llGuiGe;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_post)
    TextView tvPost;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.rv_tuijian)
    RecyclerView shopItem;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.tv_detail_title)
    TextView tvDetailTitle;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.tv_select)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    /**
     * Holds the ButterKnife binding made in onCreate; it is released in onDestroy after
     * super.onDestroy.
     */
    Unbinder unbinder;
    private BannerComponent bannerComponent;//可左右滑动的图片控件
    private List<String> imgList = new ArrayList<>();//图片list
    /**
     * Backs the related-goods grid, and the item click looks up the clicked id here by position,
     * so it must stay the same list passed to mAdapter.setData.
     */
    private List<GoodsList.Goods> mList= new ArrayList<>();
    /**
     * Collects the address request subscriptions, added in onSubscribe, so onDestroy can drop them
     * together.
     */
    private CompositeDisposable mDisable = new CompositeDisposable();
    private ShopViewModel mModel;
    private LiveRecyclerAdapter<GoodsList.Goods, ShopViewHolder> mAdapter;
    /**
     * Set from the loaded detail and reused for the spec load, the share link and the share call.
     */
    private String shopId;
    /**
     * The last spec text returned by GuigeDialog; it is passed back into getInstance each time the
     * dialog reopens.
     */
    private String attrContent;
    private String shopTitle;

    private String shopDetail;
    private int collectType = 2;//收藏类型，1收藏，2取消收藏
    /**
     * Stays null until a detail response with re > 0 arrives, and buy clicks do nothing while it
     * is null.
     */
    GoodsDetail.Detail detail;
    private String goodsDetailId;
    private String defaultAttrId;//默认的选择商品attr id
    private int defaultNum = 1;//默认选择的商品个数
    private int num;
    private boolean isSelect = false;//是否选择了商品规格
    private LoadingDialogHelper mDialog;
    private BroadcastReceiver mLoginReceiver;
    private String tagName;
    /**
     * 0 means the user has no shipping address; buy clicks then open the address screen.
     */
    long defaultAddressId;//默认地址id
    /**
     * Same request code that enterToAddAdress uses, so onActivityResult can recognise the address
     * screen returning.
     */
    private static final int NUM_BUY = 220;
    /**
     * Stays null until a spec response with re > 0 arrives; Gson then serialises it as "null" for
     * the dialog.
     */
    private GoodsAttr mGoodsAttr;//商品规格
    /**
     * The goods id this screen was opened with; it is also forwarded to OrderInfoActivity as
     * "typeId".
     */
    private String id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopdetail);
        unbinder = ButterKnife.bind(this);

        tvTitle.setText("");
        tvRight.setText("分享");
        id = getIntent().getStringExtra("typeId");
        // setFlags replaces every existing paint flag with strike-through alone, rather than
        // adding strike-through to them.
        tvBeforePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mRefresh.setColorSchemeColors(getResources().getColor(R.color.refresh_1),
                getResources().getColor(R.color.refresh_2), getResources().getColor(R.color.refresh_3));
        mRefresh.setOnRefreshListener(this);

        //轮播初始化
        mIndicator.setScrollBar(new ColorBar(getApplicationContext(),
                Color.WHITE, 0, ScrollBar.Gravity.CENTENT_BACKGROUND));
        // Keeps two banner pages alive on each side of the current one, so swiping does not
        // rebuild images that were just shown.
        mViewPager.setOffscreenPageLimit(2);
        bannerComponent = new BannerComponent(mIndicator, mViewPager, false);
        // The adapter field is assigned by its initializer when the activity is constructed, so it
        // is already non-null here.
        bannerComponent.setAdapter(adapter);

        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        shopItem.setLayoutManager(manager);

        mAdapter = new LiveRecyclerAdapter<>(R.layout.item_shop);
        mAdapter.setFactory(new IViewHolderFactory<ShopViewHolder>() {
            @Override
            public ShopViewHolder generatorViewHolder(View view, BaseViewHolder.OnItemClickListener listener) {
                return new ShopViewHolder(ShopDetailActivity.this, view, listener);
            }
        }).setOnItemClickListener(new BaseViewHolder.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                // Opens a fresh detail screen for the tapped related item. Finishing first lets
                // the new instance replace this one, rather than stacking detail pages.
                Intent i = new Intent(ShopDetailActivity.this, ShopDetailActivity.class);
                i.putExtra("typeId", mList.get(position).getId());
                finish();
                startActivity(i);
            }
        });
        shopItem.setAdapter(mAdapter);
        shopItem.addItemDecoration(new RecyclerViewDivider(this, false));

        // initModel creates mModel, so it must run before collect, which observes a LiveData on
        // that model.
        initModel();
        collect();
        if (UserManager.getInstance().isLoggedIn()) {
            // The stored user's default address id seeds defaultAddressId, which getAdressDetail
            // then resolves into a label.
            defaultAddressId = UserManager.getInstance().loadUserInfo().getDefaultAddressId();
            getAdressDetail();
        }
    }

    private void initModel() {
        // ViewModelProviders.of(this) returns the same ShopViewModel across configuration changes.
        // Every observer below is tied to this activity's lifecycle.
        mModel = ViewModelProviders.of(this).get(ShopViewModel.class);
        mModel.getGoodsDetail().observe(this, new Observer<GoodsDetail>() {
            @Override
            public void onChanged(@Nullable GoodsDetail goodsDetail) {
                // Only a positive re with data fills the page; any other response leaves the views
                // as they were, apart from hiding tvActivity below.
                if (goodsDetail.getRe() > 0 && goodsDetail.getData() != null) {
                    detail = goodsDetail.getData().getDetail();
                    shopDetail = goodsDetail.getData().getDetail().getDetail();
                    shopId = detail.getId();
                    shopTitle = detail.getName();
                    // Names may carry HTML markup, so they are rendered with Html.fromHtml instead
                    // of being shown raw.
                    tvName.setText(TextUtils.isEmpty(detail.getName()) ? "" : Html.fromHtml(detail.getName()));
                    //价格
                    tvBeforePrice.setText(TextUtils.isEmpty(detail.getPriceOriginMin())
                            ? "原价格：¥0" : "原价格：¥" + Html.fromHtml(detail.getPriceOriginMin()));
                    tvNowPrice.setText(TextUtils.isEmpty(detail.getPricePresentMin())
                            ? "¥0" : "¥" + Html.fromHtml(detail.getPricePresentMin()));
                    // With a score price set, the label reads money plus points. For example, rmb
                    // "10" and score "200" give "¥10+200积分".
                    String priceScore = detail.getPriceScore();
                    if (!TextUtils.isEmpty(priceScore) && priceScore != null) {
                        String scorePrice = String.format("¥%s+%s积分",
                                detail.getPriceScoreRmb(),TextUtils.isEmpty(priceScore)?"0积分":priceScore);
                        tvGoodPrice.setText(scorePrice);
                    } else {
                        // Without a score price, only the money part is shown, and an empty value
                        // becomes "¥0".
                        String scorePrice = detail.getPriceScoreRmb();

                        if(TextUtils.isEmpty(scorePrice))
                            scorePrice = "0";
                        tvGoodPrice.setText(String.format("¥%s", scorePrice));
                    }
                    // Refilling the same list the banner adapter reads keeps its getCount in step
                    // with the new images.
                    imgList.clear();
                    imgList.addAll(detail.getImgList());
                    if (detail.getIsDiscount() == 0) {
                        tvDiscount.setVisibility(View.GONE);
                    } else {
                        tvDiscount.setVisibility(View.VISIBLE);
                    }
                    //新货
                    if (detail.getIsNew() == 0) {
                        tvNew.setVisibility(View.GONE);
                    } else {
                        tvNew.setVisibility(View.VISIBLE);
                    }
                    //是否包邮
                    if (detail.getIsPost() == 0) {
                        tvPost.setText("快递：不包邮");
                    } else {
                        tvPost.setText(getResources().getString(R.string.free_fee));
                    }
                    if (detail.getImgList().size() != 0)
                        adapter.notifyDataSetChanged();

                    // The spec load is chained after the detail load, so it uses the id the server
                    // returned.
                    mModel.loadGoodsAttr(shopId);
                    goodsDetailId = detail.getId();
                    // Server isCollection 0 maps to unchecked and collectType 2; any other value
                    // maps to checked and 1. The click handler flips from this value, so it must
                    // match what is shown.
                    collectType = detail.getIsCollection();
                    //设置收藏和取消收藏
                    if (detail.getIsCollection() == 0) {
                        cbCollect.setChecked(false);
                        collectType = 2;
                    } else {
                        cbCollect.setChecked(true);
                        collectType = 1;
                    }
                    //是否有货,0没货
                    if (goodsDetail.getData().getIsStock() == 0) {
                        tvDetailTitle.setText("相关商品");
                        tvDetail.setVisibility(View.GONE);
                        shopItem.setVisibility(View.VISIBLE);
                        if (detail.getRecommendList() != null && detail.getRecommendList().size() != 0) {
                            mList.clear();
                            mList.addAll(detail.getRecommendList());
                            mAdapter.setData(mList);
                        }
                    } else {
                        tvDetailTitle.setText("商品详情");
                        tvDetail.setText(TextUtils.isEmpty(detail.getDescription())
                                ? "暂无简介" : Html.fromHtml(detail.getDescription()));
                        tvDetail.setVisibility(View.VISIBLE);
                        shopItem.setVisibility(View.GONE);
                    }
                    //商品规格
                    int isAttr = detail.getIsSpecification();
                    // loadItemAttr is requested only when isSpecification is 0, using the detail
                    // id.
                    if (isAttr == 0) {
                        mModel.loadItemAttr(detail.getId());
                    }
                    //库存为0时不可购买
                    int stock = detail.getStockNum();
                    // Zero stock shows the off-line badge and disables buying; nothing in this
                    // screen turns the button back on.
                    if (stock == 0) {
                        tvOffLine.setVisibility(View.VISIBLE);
                        tvBuy.setTextColor(getResources().getColor(R.color.alaph_color_white));
                        tvBuy.setEnabled(false);
                    }
                }
                // Runs for successful and failed responses alike.
                tvActivity.setVisibility(View.GONE);
            }
        });
        mModel.getLoadState().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer state) {
                //0开始加载，1加载成功，2加载失败
                switch (state) {
                    case 0:
                        // Codes from the comment above drive only the refresh spinner; code 2 also
                        // logs.
                        mRefresh.setRefreshing(true);
                        break;
                    case 1:
                        mRefresh.setRefreshing(false);
                        break;
                    case 2:
                        mRefresh.setRefreshing(false);
                        LogUtils.e("======net error========");
                        break;
                }
            }
        });
        // Observed once here, so each order opens one screen and a later buy does not replay the
        // previous reply.
        mModel.getOrder().observe(this, new Observer<OrderCommit>() {
            @Override
            public void onChanged(@Nullable OrderCommit orderCommit) {
                // A non-negative re with data opens the order screen with the order as JSON, this
                // class name as "tag_name" and the original goods id. Its result code 274 closes
                // this screen. re -102 opens the address screen; any other reply shows the
                // server's word as a toast.
                if (orderCommit.getRe() >= 0 && orderCommit.getData() != null) {
                    Intent intent = new Intent(ShopDetailActivity.this, OrderInfoActivity.class);
                    intent.putExtra("data",new Gson().toJson(orderCommit.getData()));
                    intent.putExtra("tag_name",ShopDetailActivity.class.getName());
                    intent.putExtra("typeId",id);
                    startActivityForResult(intent,274);
                } else if (orderCommit.getRe() == -102){
                    enterToAddAdress();
                } else {
                    mToast(orderCommit.getWord());
                }
            }
        });
        // The detail load starts before the spec observer is attached. LiveData still hands a
        // newly attached observer its latest value once the activity is active.
        mModel.loadGoodsDetail(id);
        mModel.getGoodsAttr().observe(this, new Observer<GoodsAttr>() {
            @Override
            public void onChanged(@Nullable GoodsAttr goodsAttr) {
                LogUtils.d("attr:" + new Gson().toJson(goodsAttr));
                // A failed spec response keeps any earlier mGoodsAttr rather than clearing it.
                if (goodsAttr.getRe() > 0 && goodsAttr.getData() != null) {
                    mGoodsAttr = goodsAttr;
                }
            }
        });

    }

    @OnClick({R.id.tv_buy, R.id.ll_attr, R.id.cb_collect, R.id.ll_address, R.id.iv_back,
            R.id.ll_collect, R.id.ll_kefu, R.id.tv_right})
    public void onClickedView(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_kefu:
                startActivity(new Intent(ShopDetailActivity.this,KefuActivity.class));
                break;
            case R.id.ll_collect:
            case R.id.cb_collect:
                // collectType is flipped before the request, so the value sent is the target
                // state: 1 to collect, 2 to cancel. collect() reads the same field to interpret
                // the reply. "4" is passed through unchanged.
                if (UserManager.getInstance().isLoggedIn()) {
                    if (collectType == 2) {//已经取消收藏
                        collectType = 1;
                    } else {
                        collectType = 2;
                    }
                    mModel.collectGoods(UserManager.getInstance().loadUserInfo().getId(),
                            "4", goodsDetailId, String.valueOf(collectType));
                } else {
                    // A CheckBox toggles itself on tap, so it is unchecked again before the user
                    // is sent to log in.
                    cbCollect.setChecked(false);
                    enterLogin();
                }
                break;
            case R.id.ll_attr:
                // The dialog receives the spec JSON, the current quantity and the last spec text.
                final GuigeDialog dialog = GuigeDialog.getInstance(new Gson().toJson(mGoodsAttr), defaultNum,attrContent);
                dialog.show(getSupportFragmentManager(), ShopDetailActivity.class.getName());
                dialog.setCallBack(new BaseCallBack() {
                    @Override
                    public void success(String attrId,int num,String attrContent) {
                        // Marking isSelect lets the next buy click go straight to ordering. The
                        // label joins spec text and quantity; for example, "Red" and 2 show
                        // "Red2".
                        isSelect = true;
                        defaultAttrId = attrId;
                        defaultNum = num;
                        if (!TextUtils.isEmpty(attrContent)) {
                            // The callback parameter shadows the field, so the field is written
                            // through ShopDetailActivity.this.
                            ShopDetailActivity.this.attrContent = attrContent;
                            tvNum.setText(attrContent + num);
                        } else {
                            tvNum.setText(String.valueOf(num));
                        }
                    }

                    @Override
                    public void failed(String msg) {
                        LogUtils.e(msg);
                    }
                });
                break;
            case R.id.ll_address:
                if (UserManager.getInstance().isLoggedIn()) {
                    // Picking an address needs a logged-in user; otherwise the login screen opens.
                    enterToAddAdress();
                } else {
                    enterLogin();
                }
                break;
            case R.id.tv_right://分享
                //分享网页
                String url = "http://shop.example:8080/infoflow//appShare/goods.do?userId="+UserManager.getInstance().loadUserInfo().getId()+"&relationId="+shopId;
                ShareFragment share = new ShareFragment();
                share.shareUrl(ShopDetailActivity.this, url, shopTitle, shopDetail,3,shopId);
                break;
            case R.id.tv_buy:
                // Ordering requires a loaded detail, a logged-in user and a chosen spec. If no
                // spec has been chosen, the dialog opens first and the order is placed from its
                // callback.
                if (detail != null) {
                    if (UserManager.getInstance().isLoggedIn()) {
                        LogUtils.d("===>defaultAddress:" + defaultAddressId + "\n" +
                                "attrId:" + defaultAttrId);
                        if (isSelect) {//已经选择
                            if (!TextUtils.isEmpty(defaultAttrId)) {
                                // defaultAddressId 0 means no address exists yet, so the address
                                // list screen is opened.
                                if (defaultAddressId == 0) {//没有添加收货地址,跳转到添加地址
                                    enterToAddAdress();
                                } else {
                                    creatOrder(defaultAttrId, defaultAddressId, defaultNum);
                                }
                            }
                        } else {
                            // This callback sets neither isSelect nor attrContent. A later buy
                            // click therefore opens the dialog again.
                            GuigeDialog dialog1 = GuigeDialog.getInstance(new Gson().toJson(mGoodsAttr), defaultNum,attrContent);
                            dialog1.show(getSupportFragmentManager(), ShopDetailActivity.class.getName());
                            dialog1.setCallBack(new BaseCallBack() {
                                @Override
                                public void success(String attrId,int num,String attrContent) {
                                    defaultAttrId = attrId;
                                    defaultNum = num;
                                    if (!TextUtils.isEmpty(defaultAttrId)) {
                                        if (defaultAddressId == 0) {//没有添加收货地址
                                            enterToAddAdress();
                                        } else {
                                            creatOrder(defaultAttrId, defaultAddressId, defaultNum);
                                        }
                                    }
                                }

                                @Override
                                public void failed(String msg) {
                                    LogUtils.e(msg);
                                }
                            });
                        }
                    } else {
                        LogUtils.d("=========unlogin======");
                        enterLogin();
                    }
                }
                break;
        }
    }

    //跳转登录界面
    private void enterLogin() {
        // Request code 1 is matched in onActivityResult, which also requires RESULT_OK.
        Intent i = new Intent(ShopDetailActivity.this, LoginActivity.class);
        startActivityForResult(i, 1);
    }

    private void creatOrder(String goodsId,long addressId,int goodsNum) {
        // goodsId is parsed with Long.valueOf, so the chosen attr id must be numeric, or
        // NumberFormatException is thrown. The address id is sent as text.
        mModel.createOrder(Long.valueOf(goodsId), goodsNum, String.valueOf(addressId));
    }

    //跳转到添加地址的地方
    private void enterToAddAdress() {
        // Opens MineInfoActivity on the address list fragment, named by "TAG_MINE". The result
        // comes back under NUM_BUY and is handled in onActivityResult.
        Intent i = new Intent(ShopDetailActivity.this, MineInfoActivity.class);
        i.putExtra("TAG_MINE",AddressListFragment.class.getName());
        startActivityForResult(i, NUM_BUY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the order screen closes this detail screen, whatever its result code.
        if(requestCode == 274)
            finish();
        if (requestCode == NUM_BUY && RESULT_OK == resultCode) {
            LogUtils.d("===defaultAddressId====>" + defaultAddressId);
            // GlobalConfig.addressId carries the chosen address id. For example, "35" sets
            // defaultAddressId to 35 and reloads the label, while empty or "0" clears it. parseInt
            // needs digits here.
            if (!TextUtils.isEmpty(GlobalConfig.addressId) && !GlobalConfig.addressId.equals("0")) {
                this.defaultAddressId = Integer.parseInt(GlobalConfig.addressId);
                getAdressDetail();
            } else if (TextUtils.isEmpty(GlobalConfig.addressId) || GlobalConfig.addressId.equals("0")){
                tvAddress.setText("");
            }
            if (data != null) {
                tagName = data.getStringExtra("tag_name");
            }
        }
        if (requestCode == 1 && resultCode == RESULT_OK) {
            mToast("登录成功");
            // After login the address id is the saved user's default address, as in onCreate.
            defaultAddressId = UserManager.getInstance().loadUserInfo().getDefaultAddressId();
        }
    }

    /**
     * Feeds the banner from imgList. Tabs are blank views because the indicator draws only a
     * ColorBar.
     */
    private IndicatorViewPager.IndicatorViewPagerAdapter adapter = new IndicatorViewPager.IndicatorViewPagerAdapter() {

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Indicator tabs carry no content, so a plain empty View is enough and is reused once
            // created.
            if (convertView == null) {
                convertView = new View(container.getContext());
            }
            return convertView;
        }

        @Override
        public View getViewForPage(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                // Page views are created once with full-size layout params and then reused through
                // convertView.
                convertView = new ImageView(getApplicationContext());
                convertView.setLayoutParams(
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            ImageView itemImage = (ImageView) convertView;

            // The placeholder color is set before loading, so a reused page never shows the
            // previous image. An empty URL keeps that placeholder.
            itemImage.setImageResource(R.color.color_line);

            itemImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (!TextUtils.isEmpty(imgList.get(position))) {
               Glide.with(ShopDetailActivity.this).load(imgList.get(position)).dontAnimate().into(itemImage);
            }
            return convertView;
        }

        @Override
        public int getCount() {
            // Tracks imgList directly, so clearing and refilling it followed by
            // notifyDataSetChanged resizes the banner.
            return imgList.size();
        }
    };



    private void collect() {
        // Reads collectType as already flipped by the click. Success with 2 unchecks the box and
        // returns RESULT_OK with the original intent; success with 1 checks it and sets result 0
        // (RESULT_CANCELED). Failure unchecks the box and returns RESULT_OK, leaving collectType
        // unchanged.
        mModel.getCollectResult().observe(this, new Observer<CollectBean>() {
            @Override
            public void onChanged(@Nullable CollectBean collectBean) {
                if (collectBean.getRe() > 0) {
                    if (collectType == 2) {
                        cbCollect.setChecked(false);
                        setResult(RESULT_OK,getIntent());
                        mToast("取消收藏");
                    } else {
                        mToast("收藏成功");
                        cbCollect.setChecked(true);
                        setResult(0);
                    }
                } else {
                    setResult(RESULT_OK,getIntent());
                    cbCollect.setChecked(false);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops the receiver registered in onStart, then the address subscriptions. The views are
        // unbound only after super.onDestroy.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLoginReceiver);
        mDisable.clear();
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // Pulling to refresh only stops the spinner; no data is reloaded.
        mRefresh.setRefreshing(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The receiver of the previous start is dropped, so one stays registered.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLoginReceiver);
        // A loading dialog is created on every start. The receiver dismisses it when a local
        // "LOGIN_BACK_ACTION" broadcast arrives.
        mDialog = LoadingDialogHelper.create(this);
        mLoginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (mDialog != null) {
                    mDialog.dismissLoading();
                }
            }
        };

        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("LOGIN_BACK_ACTION");
        instance.registerReceiver(mLoginReceiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Every stop resets GlobalConfig.userName to "0".
        GlobalConfig.userName = "0";
    }

    private void getAdressDetail() {
        // Looks up defaultAddressId and writes the result into tvAddress; the subscription is
        // handed to mDisable in onSubscribe.
        LogUtils.d("==>defaultId:" + defaultAddressId);
        ApiManager.getInstance().getApi()
                .getAddressDetail(defaultAddressId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<AddressBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisable.add(d);
                    }

                    @Override
                    public void onNext(AddressBean addressBean) {
                        // A positive re with data shows the HTML-rendered address; any other reply
                        // clears the label.
                        if (addressBean.getRe() > 0 && addressBean.getData() != null) {
                            AddressPackage.DataBean data = addressBean.getData();
                            tvAddress.setText(Html.fromHtml(data.getAddressDetail()));
                        } else {
                            tvAddress.setText("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures are logged and shown as the shared network error toast;
                        // the label keeps its old text.
                        LogUtils.e(e.getMessage());
                        mToast(getResources().getString(R.string.net_error_tips));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
