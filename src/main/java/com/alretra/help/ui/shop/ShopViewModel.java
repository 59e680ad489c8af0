/*
 * Fetches shop data through the API singleton from ApiManager and hands each result to the screen
 * through LiveData. Every public load or action method follows one path. The API call runs on the
 * io scheduler and its callbacks run on the main thread. The Disposable goes into the shared
 * CompositeDisposable, and the response passes to a private handle method that sets one result
 * LiveData. All requests share loadState, so when two run at once its value comes from whichever
 * callback fired last.
 */
package com.alretra.help.ui.shop;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.alretra.help.bean.CollectBean;
import com.alretra.help.bean.GoodsAttr;
import com.alretra.help.bean.GoodsDetail;
import com.alretra.help.bean.GoodsList;
import com.alretra.help.bean.OrderCommit;
import com.alretra.help.bean.PriceDetail;
import com.alretra.help.net.ApiManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ShopViewModel extends AndroidViewModel {
    /**
     * 用于生命周期结束是取消网络请求
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Holds the data of the last list response whose re was above zero; a rejected list leaves the
     * previous value in place.
     */
    private MutableLiveData<GoodsList.GoodBean> goods = new MutableLiveData<>();
    //0 核载中, 1 加载完成, 2 加载错误
    private MutableLiveData<Integer> loadState = new MutableLiveData<>();
    /**
     * Set by handleGoodsDetail with each detail response as it arrives.
     */
    private MutableLiveData<GoodsDetail> goodsDetail = new MutableLiveData<>();
    private MutableLiveData<OrderCommit> order = new MutableLiveData<>();
    /**
     * 默认的商品种类id
     */
    private MutableLiveData<String> defaultItemId = new MutableLiveData<>();

    /**
     * Public, and also returned as MutableLiveData by getCollectResult, so a caller can write to
     * it as well as observe it; likeResult, cancelOrderResult, priceDetail and goodsAttr are
     * exposed the same way.
     */
    public MutableLiveData<CollectBean> collectResult = new MutableLiveData<>();
    public MutableLiveData<CollectBean> likeResult = new MutableLiveData<>();
    public MutableLiveData<OrderCommit> cancelOrderResult = new MutableLiveData<>();

    public MutableLiveData<PriceDetail> priceDetail = new MutableLiveData<>();

    /**
     * Filled only by loadGoodsAttr; loadItemAttr calls the same endpoint but keeps just the
     * default item id.
     */
    public MutableLiveData<GoodsAttr> goodsAttr = new MutableLiveData<>();



    public ShopViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The getters for goods, goodsDetail, loadState and order return read-only LiveData, so only
     * this class sets those four.
     */
    public LiveData<GoodsList.GoodBean> getGoods() {
        return goods;
    }

    public LiveData<GoodsDetail> getGoodsDetail() {
        return goodsDetail;
    }

    public LiveData<Integer> getLoadState() {
        return loadState;
    }

    public LiveData<OrderCommit> getOrder(){
        return order;
    }


    /**
     * Requests one page of the goods list with page and size passed as given; each accepted page
     * replaces goods rather than adding to it.
     */
    public void loadGoodsList(int page, int size) {
        ApiManager.getInstance().getApi()
                .goodsList(page, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GoodsList>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        // Setting 0 here also makes loadState non-null before onComplete unboxes
                        // it to compare with 2.
                        loadState.setValue(0);
                    }

                    @Override
                    public void onNext(GoodsList goodsList) {
                        handleGoodsList(goodsList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadState.setValue(2);
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // onComplete runs after onNext, so a rejected list has reported 2 in
                        // handleGoodsList already, and keeps it.
                        if (loadState.getValue() != 2)
                            loadState.setValue(1);
                    }
                });
    }

    private void handleGoodsList(GoodsList goodsList) {
        // Accepts the list only when re is positive: re = 1 posts getData() to goods, while re = 0
        // or a negative value leaves goods unchanged and reports 2.
        if (goodsList.getRe() > 0){
            goods.setValue(goodsList.getData());
        }else {
            loadState.setValue(2);
        }
    }

    /**
     * Looks up the attributes for itemId and keeps only the id of its default item in
     * defaultItemId; the rest of the response is not stored.
     */
    public void loadItemAttr(String itemId) {
        ApiManager.getInstance().getApi().item(itemId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GoodsAttr>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        loadState.setValue(0);
                    }

                    @Override
                    public void onNext(GoodsAttr goodsAttr) {
                        handleItemAttr(goodsAttr);
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadState.setValue(2);
                        LogUtils.e(e);
                    }

                    @Override
                    public void onComplete() {
                        // Reports 1 even when the response lacked a default item, because
                        // handleItemAttr never signals failure.
                        loadState.setValue(1);
                    }
                });
    }

    private void handleItemAttr(GoodsAttr attr) {
        // A throw here would not reach onError after observeOn, so a response without data or
        // its default item leaves defaultItemId as it was.
        if (attr.getData() != null && attr.getData().getGoodsItemNone() != null)
            defaultItemId.setValue(attr.getData().getGoodsItemNone().getId());
    }

    public void loadGoodsDetail(String id) {
        ApiManager.getInstance().getApi().goodsDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GoodsDetail>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        loadState.setValue(0);
                    }

                    @Override
                    public void onNext(GoodsDetail detail) {
                        handleGoodsDetail(detail);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This failure is not logged; only loadState records it.
                        loadState.setValue(2);
                    }

                    @Override
                    public void onComplete() {
                        loadState.setValue(1);
                    }
                });
    }

    /**
     * Stores the response without looking at its content, unlike handleGoodsList, which checks re
     * first.
     */
    private void handleGoodsDetail(GoodsDetail detail) {
        goodsDetail.setValue(detail);
    }

    /**
     * itemId is a long here, while cancelOrder and the other calls take String ids.
     */
    public void createOrder(long itemId, int count, String addrId) {
        LogUtils.d("itemId:"+itemId + "\naddressId:"+addrId);
        // Posts the created order to order. count is passed through unchecked, so zero or negative
        // values go to the server as they are.
        ApiManager.getInstance().getApi().createorder(itemId, count, addrId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrderCommit>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        loadState.setValue(0);
                    }

                    @Override
                    public void onNext(OrderCommit orderCommit) {
                        handleOrder(orderCommit);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        loadState.setValue(2);
                    }

                    @Override
                    public void onComplete() {
                        loadState.setValue(1);
                    }
                });
    }

    private void handleOrder(OrderCommit orderCommit) {
        order.setValue(orderCommit);
    }

    public MutableLiveData<OrderCommit> getCancelOrderResult() {
        return cancelOrderResult;
    }

    /**
     * Cancels the order with the given id and posts the reply to cancelOrderResult, not to order,
     * so observers of a created order are not notified.
     */
    public void cancelOrder(String id){
        ApiManager.getInstance().getApi().cancelOrder(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrderCommit>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        loadState.setValue(0);
                    }

                    @Override
                    public void onNext(OrderCommit orderCommit) {
                        handleCancelOrder(orderCommit);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        loadState.setValue(2);
                    }

                    @Override
                    public void onComplete() {
                        loadState.setValue(1);
                    }
                });
    }

    private void handleCancelOrder(OrderCommit orderCommit) {
        // The Gson serialisation feeds the debug log only; the object itself is what goes to
        // observers.
        LogUtils.d("data:"+new Gson().toJson(orderCommit));
        cancelOrderResult.setValue(orderCommit);
    }

    public MutableLiveData<CollectBean> getCollectResult() {
        return collectResult;
    }

    public MutableLiveData<CollectBean> getLikeResult() {
        return likeResult;
    }

    /**
     * Sends user, collectType, goodsId and act to the collect endpoint unchanged and posts the
     * reply to collectResult. likeGoods takes the same four values but calls like and posts to
     * likeResult, so the two replies never mix.
     */
    public void collectGoods(String user, String collectType, String goodsId, String act){
        ApiManager.getInstance().getApi().collect(user, collectType, goodsId, act)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollectBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        loadState.setValue(0);
                    }

                    @Override
                    public void onNext(CollectBean collectBean) {
                        handleCollect(collectBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        loadState.setValue(2);
                    }

                    @Override
                    public void onComplete() {
                        loadState.setValue(1);
                    }
                });
    }

    private void handleCollect(CollectBean bean){
        LogUtils.d("collect:"+new Gson().toJson(bean));
        collectResult.setValue(bean);
    }

    public void likeGoods(String user, String collectType, String goodsId, String act){
        LogUtils.d("userId:"+user+"type:"+collectType+"\nid:"+goodsId+"\nact:"+act);
        ApiManager.getInstance().getApi().like(user, collectType, goodsId, act)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollectBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        loadState.setValue(0);
                    }

                    @Override
                    public void onNext(CollectBean collectBean) {
                        handleLike(collectBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        loadState.setValue(2);
                    }

                    @Override
                    public void onComplete() {
                        loadState.setValue(1);
                    }
                });
    }

    private void handleLike(CollectBean bean){
        LogUtils.d("collect:"+new Gson().toJson(bean));
        likeResult.setValue(bean);
    }

    public MutableLiveData<PriceDetail> getPriceDetail() {
        return priceDetail;
    }

    /**
     * Fetches the price breakdown for id into priceDetail. Like the other calls, it sets loadState
     * to 0 on subscribe, 2 on error and 1 on completion.
     */
    public void loadPriceDetail(String id){
        ApiManager.getInstance().getApi().priceDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PriceDetail>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        loadState.setValue(0);
                    }

                    @Override
                    public void onNext(PriceDetail priceDetail) {
                        handlePriceDetail(priceDetail);
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadState.setValue(2);
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        loadState.setValue(1);
                    }
                });
    }

    private void handlePriceDetail(PriceDetail bean){
        LogUtils.d("pay:"+new Gson().toJson(bean));
        priceDetail.setValue(bean);
    }

    public MutableLiveData<GoodsAttr> getGoodsAttr() {
        return goodsAttr;
    }

    /**
     * Calls the same item endpoint as loadItemAttr but keeps the whole response in goodsAttr. It
     * does not touch loadState in onSubscribe, so 0 appears only once a response arrives, in
     * handleGoodsAttr.
     */
    public void loadGoodsAttr(String itemId) {
        ApiManager.getInstance().getApi().item(itemId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GoodsAttr>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(GoodsAttr goodsAttr) {
                        handleGoodsAttr(goodsAttr);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        loadState.setValue(2);
                    }

                    @Override
                    public void onComplete() {
                        loadState.setValue(1);
                    }
                });
    }

    private void handleGoodsAttr(GoodsAttr attr) {
        // On success loadState goes to 0 here when the response arrives, then to 1 in onComplete
        // right after. An observer sees no 0 while the request is still pending.
        loadState.setValue(0);
        goodsAttr.setValue(attr);
    }

    /**
     * clear disposes every pending request, so no callback sets LiveData after this. Because the
     * field is nulled afterwards, no load method may run once this has been called, as its
     * onSubscribe would find disposables null.
     */
    @Override
    protected void onCleared() {
        disposables.clear();
        disposables = null;
        super.onCleared();
    }
}
