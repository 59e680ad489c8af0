/*
 * Bottom-anchored dialog fragment for paying an order: the user picks a price mode and a payment
 * channel, and submitting requests payment data from the API and hands it to the WeChat or Alipay
 * SDK. onCreateView reads the arguments, fills the price lines from ShopViewModel's price-detail
 * LiveData and registers a local receiver for the WeChat outcome. A successful Alipay result or a
 * true broadcast leads to queryResult, which checks the order status and reports through
 * OnPaySuccessListener. returnData must run first, since it stores the mOrderId that the check
 * sends; subscriptions and the receiver are released in onDestroyView.
 */
package com.alretra.help.customview;

import android.app.Dialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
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

import com.alipay.sdk.app.PayTask;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.alretra.help.HelpApplication;
import com.alretra.help.R;
import com.alretra.help.bean.PayResult;
import com.alretra.help.bean.PriceDetail;
import com.alretra.help.bean.WxPayInfo;
import com.alretra.help.net.ApiManager;
import com.alretra.help.ui.shop.ShopViewModel;
import com.alretra.help.utils.ToastUtils;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * desc   : 选择支付，带有选价格模式
 */
public class PayDialog extends android.support.v4.app.DialogFragment {


    @BindView(R.id.iv_close)
    ImageView ivClose;
    /**
     * rbBefore and rbGood form one choice and rbWx and rbAlipay another; cleanChecked and
     * cleanPayType keep one box per group checked, not a RadioGroup.
     */
    @BindView(R.id.rb_before)
    CheckBox rbBefore;
    @BindView(R.id.rb_good)
    CheckBox rbGood;
    @BindView(R.id.rb_wx)
    CheckBox rbWx;
    @BindView(R.id.rb_ali)
    CheckBox rbAlipay;
    @BindView(R.id.tv_befor_price)
    TextView tvBeforePrice;
    @BindView(R.id.tv_good_price)
    TextView tvGoodPrice;
    @BindView(R.id.ll_good)
    LinearLayout llGood;
    @BindView(R.id.ll_befor)
    LinearLayout llBefore;
    Unbinder unbinder;
    /**
     * Filled by returnData from the pay response's data.orderNo, not from the argument, and sent
     * by queryResult; it stays null until a pay response with re equal to 1 arrives.
     */
    String mOrderId; //订单号

    /**
     * Starts at "1", so submitting without touching a channel row takes the WxPayInfo branch of
     * returnData.
     */
    private String payType = "1";  //2支付宝，1微信支付

    private String typeName;
    /**
     * Set to "1" in onCreateView and only ever replaced by "1" or "2" from clicks, so the empty
     * check in pay passes once the view exists.
     */
    private String priceType;
    private String orderId;

    private OnPaySuccessListener mOnPaySuccessListener;
    private CompositeDisposable mDisposables;
    private BroadcastReceiver mWxReceiver;
    ShopViewModel mModel;

    /**
     * The framework recreates fragments through this no-argument constructor, so all input travels
     * in the arguments bundle built by newInstance.
     */
    public PayDialog() {
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragment);
    }

    /**
     * Stores both values under the same keys that onCreateView reads back, so they survive the
     * fragment being recreated.
     */
    public static PayDialog newInstance(String typeName, String orderId) {
        PayDialog payDialog = new PayDialog();
        Bundle bundle = new Bundle();
        bundle.putString("typeName", typeName);
        bundle.putString("orderId", orderId);
        payDialog.setArguments(bundle);
        return payDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {


        // Inflating and binding come first, because the close listener and the price observer
        // below write to the bound views.
        View view = inflater.inflate(R.layout.popup_select_pay, container, false);
        unbinder = ButterKnife.bind(this, view);

        // A fresh container for each created view; every request below adds its subscription here
        // so that onDestroyView can cancel it.
        mDisposables = new CompositeDisposable();
        orderId = getArguments().getString("orderId");

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        typeName = getArguments().getString("typeName");
        orderId = getArguments().getString("orderId");
        // The view model is scoped to this fragment. Loading before observing loses nothing,
        // because LiveData hands its latest value to an observer once it becomes active.
        mModel = ViewModelProviders.of(this).get(ShopViewModel.class);
        mModel.loadPriceDetail(orderId);

        mModel.getPriceDetail().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                showPriceDetail((PriceDetail) o);
            }

            public void showPriceDetail(@Nullable PriceDetail priceDetail) {
                // Updates nothing unless re is above 0 and data is present. For the sample data
                // isScore is 0 and priceRmb is 2210, so only the original price shows, as "原 价 :
                // ¥2210.0" since %s formats the double, and the row for the second price is
                // hidden.
                if (priceDetail.getRe() > 0 && priceDetail.getData() != null) {
                    LogUtils.d("data:" + new Gson().toJson(priceDetail));
                    PriceDetail.PriceDetailBean data = priceDetail.getData();
                    if (data.getIsScore() == 0) {   //0该商品不支持积分支付
                        tvBeforePrice.setText(String.format("原 价 : ¥%s", data.getPriceRmb()));
                        llGood.setVisibility(View.GONE);
                    } else if (data.getIsEnough() == 0) {  //0积分不足支付全部价格
                        tvBeforePrice.setText(String.format("原 价 : ¥%s", data.getPriceRmb()));
                        tvGoodPrice.setText(String.format("福利价 : ¥%s+%s积分", data.getPriceRmb(), 0));
                        llGood.setVisibility(View.VISIBLE);
                    } else {  //1可以全部支付(100%)
                        tvBeforePrice.setText(String.format("原 价 : ¥%s", data.getPriceRmb()));
                        tvGoodPrice.setText(String.format("福利价 : ¥%s+%s积分", data.getPriceScoreRmb(), data.getPriceScore()));
                    }
                }

            }
        });


        priceType = "1";   //默认原价支付

        // A missing RESULT extra counts as false, so such a broadcast reports failure with state
        // 0; true leads to the status check.
        mWxReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean succ = intent.getBooleanExtra("RESULT", false);
                if (succ) {
                    queryResult();
                } else {
                    if (mOnPaySuccessListener != null)
                        mOnPaySuccessListener.onPaySuccess(succ, 0);
                }
            }
        };
        wxAPI = WXAPIFactory.createWXAPI(getActivity(), HelpApplication.WX_APP_ID);
        // Registered for each created view and unregistered in onDestroyView, keeping the pair
        // balanced across view recreation.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mWxReceiver, new IntentFilter("WX_PAY_SUCCESS"));
        return view;
    }


    @OnClick({R.id.btn_left, R.id.ll_ali, R.id.rb_ali, R.id.ll_befor, R.id.rb_before,
            R.id.ll_good, R.id.rb_good, R.id.tv_submint, R.id.ll_wx, R.id.rb_wx})
    public void onClickedView(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.btn_left:   //取消
                dismiss();
                break;
            case R.id.ll_befor:
            case R.id.rb_before:  //原价
                cleanChecked();
                rbBefore.setChecked(true);
                priceType = "1";
                break;
            case R.id.ll_good:
            case R.id.rb_good:   //福利价
                priceType = "2";
                cleanChecked();
                rbGood.setChecked(true);
                break;
            case R.id.tv_submint:  //提交
                pay();
                break;
            case R.id.ll_wx:       //微信支付
            case R.id.rb_wx:
                payType = "1";
                cleanPayType();
                rbWx.setChecked(true);
                break;
            case R.id.ll_ali:      //支付宝支付
            case R.id.rb_ali:
                payType = "2";
                cleanPayType();
                rbAlipay.setChecked(true);
                break;

        }
        if (intent != null)
            startActivity(intent);
    }

    /**
     * Checks price mode, channel and order id in that order, showing a toast and stopping at the
     * first empty one. The request runs on the io scheduler and its result is handled on the main
     * thread.
     */
    private void pay() {
        if (TextUtils.isEmpty(priceType)) {
            ToastUtils.showToast("请选择支付价格");
            return;
        }

        if (TextUtils.isEmpty(payType)) {
            ToastUtils.showToast("请选择支付类型");
            return;
        }
        if (TextUtils.isEmpty(orderId)) {
            ToastUtils.showToast("该商品存在异常，不可购买");
            return;
        }
        LogUtils.d("payType:" + payType + "\n" +
                "priceType:" + priceType + "\n" +
                "orderId:" + orderId);
        ApiManager.getInstance().getApi().getOrderPay(payType, priceType, orderId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposables.add(d);
            }

            @Override
            public void onNext(Object o) {
                JsonObject jsonObject = (JsonObject) o;
                handlePayResponse(jsonObject);
            }

            public void handlePayResponse(JsonObject jsonObject) {
                LogUtils.d("pay data:" + new Gson().toJson(jsonObject));
                returnData(jsonObject);
            }

            // Only logs: the listener is not called and the dialog stays open.
            @Override
            public void onError(Throwable e) {
                LogUtils.e(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void cleanChecked() {
        rbBefore.setChecked(false);
        rbGood.setChecked(false);
    }

    private void cleanPayType() {
        rbAlipay.setChecked(false);
        rbWx.setChecked(false);
    }

    /**
     * With re equal to 1 it saves data.orderNo and maps payType to a branch. "1" becomes 0 and
     * parses data.result with Gson into WxPayInfo for wxPay; "2" becomes 1 and passes data.result
     * as a string to AliPay. Any other payType leaves -1 and does nothing. Any other re dismisses
     * the dialog and reports failure with state 0.
     */
    private void returnData(JsonObject data) {
        int re = data.get("re").getAsInt();
        String word = data.get("word").getAsString();
        if (re == 1) {
            JsonObject asJsonObject = data.getAsJsonObject("data");
            mOrderId = asJsonObject.get("orderNo").getAsString();
            int typePay = -1;
            switch (payType) {
                case "1":
                    typePay = 0;
                    break;
                case "2":
                    typePay = 1;
                    break;
            }
            switch (typePay) {
                case 0:
                    JsonElement result = asJsonObject.get("result");
                    Gson gson = new Gson();
                    WxPayInfo wxPayInfo = gson.fromJson(result, WxPayInfo.class);
                    wxPay(wxPayInfo);
                    break;
                case 1:
                    String data1 = asJsonObject.get("result").getAsString();
                    AliPay(data1);
                    break;
            }
        } else {
            // Allowing state loss lets the dismissal go through even after the host has saved its
            // state.
            dismissAllowingStateLoss();
            if (mOnPaySuccessListener != null)
                mOnPaySuccessListener.onPaySuccess(false, 0);
        }
    }

    /**
     * payV2 is a blocking call, so it runs on the io scheduler. Only a resultStatus of "9000"
     * emits true; any other value emits false, which reports failure but leaves the dialog open.
     */
    private void AliPay(String data1) {
        final String payInfo = data1;
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                PayTask payTask = new PayTask(getActivity());
                Map<String, String> result = payTask.payV2(payInfo, true);
                String resultStatus = result.get("resultStatus");
                // A missing resultStatus makes this throw; Observable.create passes that to
                // onError, which reports failure and dismisses.
                if (resultStatus.equals("9000")) {
                    e.onNext(true);
                } else {
                    e.onNext(false);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposables.add(d);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                handleAliPayResult(aBoolean);
            }

            public void handleAliPayResult(Boolean aBoolean) {
                LogUtils.d("aBoolean:" + aBoolean);
                if (aBoolean) {
                    queryResult();
                } else {
                    if (mOnPaySuccessListener != null)
                        mOnPaySuccessListener.onPaySuccess(false, 0);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(e.getMessage());
                if (mOnPaySuccessListener != null)
                    mOnPaySuccessListener.onPaySuccess(false, 0);
                // Calls onComplete directly so that an error also dismisses the dialog, since the
                // emitter above never signals completion.
                onComplete();
            }

            @Override
            public void onComplete() {
                dismissAllowingStateLoss();
            }
        });

    }

    /**
     * Copies the WxPayInfo fields into a PayReq with a fixed packageValue and hands it to the SDK.
     * This method reports nothing itself; the only code here that reacts to a WeChat outcome is
     * mWxReceiver.
     */
    private void wxPay(WxPayInfo wxPayInfo) {
        PayReq request = new PayReq();
        request.appId = wxPayInfo.getAppid();
        request.nonceStr = wxPayInfo.getNoncestr();
        request.sign = wxPayInfo.getSign();
        request.packageValue = "Sign=WXPay";
        request.partnerId = wxPayInfo.getPartnerid();
        request.prepayId = wxPayInfo.getPrepayid();
        request.timeStamp = wxPayInfo.getTimestamp();

        wxAPI.sendReq(request);
    }

    private IWXAPI wxAPI;

    /**
     * Sends mOrderId to the status check. With re above 0, data 1 to 4 report success with that
     * state, so 3 gives onPaySuccess(true, 3). 6, 9 and anything else report failure with the
     * state, so 5 gives onPaySuccess(false, 5). re of 0 or below reports failure with state 0.
     */
    private void queryResult() {
        ApiManager.getInstance().getApi().getCheckStatus(mOrderId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<PayResult>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull PayResult payResult) {
                        handleCheckResult(payResult);
                    }

                    public void handleCheckResult(@NonNull PayResult payResult) {
                        if (payResult.getRe() > 0) {
                            switch (payResult.getData()) {
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                    if (mOnPaySuccessListener != null)
                                        mOnPaySuccessListener.onPaySuccess(true, payResult.getData());
                                    break;
                                case 6:
                                case 9:
                                default:
                                    if (mOnPaySuccessListener != null)
                                        mOnPaySuccessListener.onPaySuccess(false, payResult.getData());
                                    break;
                            }
                        } else if (mOnPaySuccessListener != null) {
                            mOnPaySuccessListener.onPaySuccess(false, 0);
                        }
                        // Every outcome, including errors, ends by dismissing the dialog through
                        // onComplete.
                        onComplete();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        LogUtils.e(e);
                        if (mOnPaySuccessListener != null)
                            mOnPaySuccessListener.onPaySuccess(false, 0);
                        onComplete();

                    }

                    @Override
                    public void onComplete() {
                        dismissAllowingStateLoss();
                    }
                });
    }

    @android.support.annotation.NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Anchors the window to the bottom of the screen; the frameless style comes from the
        // constructor.
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        return dialog;
    }

    @Override
    public void onDestroyView() {
        // Subscriptions are cancelled before unbinding, so no pending callback writes to views
        // that are no longer bound.
        mDisposables.clear();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mWxReceiver);
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * May be left unset; every call site checks for null, so without a listener results are
     * dropped silently.
     */
    public void setOnPaySuccessListener(OnPaySuccessListener onPaySuccessListener) {
        mOnPaySuccessListener = onPaySuccessListener;
    }

    public void close() {
        dismissAllowingStateLoss();
    }

    public interface OnPaySuccessListener {
        void onPaying();

        /**
         * state is 0 when no server status is available, otherwise the data value returned by the
         * status check.
         */
        void onPaySuccess(boolean succ, int state);

    }
}
