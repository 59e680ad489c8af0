/*
 * Bottom-anchored dialog fragment for choosing how many of an item to take. newInstance passes an
 * id through the fragment arguments under "adcode", and onViewCreated reads it back. ButterKnife
 * binds the views in onCreateView and unbinds them in onDestroyView. The plus and minus views
 * change the count shown in tvNum by re-parsing its text on each click. The submit handler comes
 * from the caller through submint, which works only while the views are bound. attrID is static,
 * so one value is shared by every instance: doRequestAttrId or setAttrID writes it, and getAttrId
 * reads it.
 */
package com.alretra.help.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alretra.help.R;
import com.alretra.help.bean.GoodsAttr;
import com.alretra.help.net.ApiManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 选择商品属性
 */
public class ShopAttrDialog extends DialogFragment{
   @BindView(R.id.iv_close)
   ImageView ivClose;
   @BindView(R.id.tv_add)
   TextView tvAdd;
   @BindView(R.id.tv_num)
   TextView tvNum;
   @BindView(R.id.tv_submint)
   TextView tvSubmit;
   Unbinder unbinder;
   /**
    * This value is only the count shown first. Later clicks work on tvNum's text and never update
    * this field.
    */
   int num = 1;
   private io.reactivex.disposables.CompositeDisposable mDisposables;
   private String id;
   /**
    * Static, so one value serves the whole process. Setting it through any instance or through
    * doRequestAttrId changes what every instance's getAttrId returns.
    */
   private static String attrID;
   /**
    * The fragment framework recreates fragments through a public no-argument constructor, so the
    * style is set here, before onCreateDialog builds the dialog.
    */
   public ShopAttrDialog() {  //构造函数中设置Dailog样式
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragment);
    }

    /**
     * Arguments survive the framework recreating the fragment, unlike constructor parameters,
     * which is why the id travels in the Bundle.
     */
    public static ShopAttrDialog newInstance(String id) {
        ShopAttrDialog f = new ShopAttrDialog();
        Bundle args = new Bundle();//传递参数用的
        args.putString("adcode", id);//key = adcode,value = id
        f.setArguments(args);
        return f;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.popup_select_attr, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        mDisposables = new io.reactivex.disposables.CompositeDisposable();
        return rootView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvNum.setText(String.valueOf(num));

        // getArguments() is null for an instance built with the plain constructor instead of
        // newInstance, so this line would then throw NullPointerException.
        id = getArguments().getString("adcode");
        com.apkfuns.logutils.LogUtils.d("id:"+id);

    }


    @OnClick({R.id.tv_add, R.id.tv_sub})
    public void onClickedView(View view){
        switch (view.getId()){
            // Integer.valueOf throws if tvNum holds text that isn't a number. The count stops at
            // 1, the fewest that can be bought.
            case R.id.tv_sub:
                //如果要动态改变数字就在setText中写一个公式即可
                Integer number = Math.max(1, Integer.valueOf(tvNum.getText().toString())-1);
                tvNum.setText(number.toString());
                break;
            // There is no upper limit; for example, the text "3" becomes "4".
            case R.id.tv_add:
                Integer number1 = Integer.valueOf(tvNum.getText().toString())+1;
                tvNum.setText(number1.toString());
                break;
        }

    }


    /**
     * Increments its own copy of the parameter and never touches the num field. For example,
     * add(1) returns 2 and the field keeps its value.
     */
    public int add(int num){
        ++num;
        return num;
    }
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {   //创建Dialog事后设置一些参数,和改变一些效果
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window win = dialog.getWindow();
        // Gravity on the dialog window pins the dialog to the bottom edge of the screen.
        win.setGravity(Gravity.BOTTOM);
        return dialog;
    }


    /**
     * tvSubmit is non-null only after onCreateView has bound the views. Calling this before then
     * throws NullPointerException.
     */
    public void submint(View.OnClickListener onClickListener){
        tvSubmit.setOnClickListener(onClickListener);
    }

    /**
     *
     * 测试读取属性的值
     */
    public static String doRequestAttrId(String itemId){
        // The request runs on the io scheduler while the caller waits for it, so the return below
        // gives the id this request saved.
        ApiManager.getInstance().getApi().item(itemId).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .blockingSubscribe(new Observer<GoodsAttr>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GoodsAttr goodsAttr) {
                        // onNext runs for each emitted item, so when several items are emitted the
                        // last one that carries an id decides attrID.
                        saveAttrId(goodsAttr);
                    }
                    public void saveAttrId(GoodsAttr goodsAttr){
                        GoodsAttr.Attr attr = goodsAttr.getData();
                        // When data or its GoodsItemNone is missing, attrID keeps its earlier
                        // value, which may come from a previous request or from setAttrID.
                        if(null!=attr){
                            GoodsAttr.GoodsItemNone goodsItemNone = attr.getGoodsItemNone();
                            if(null != goodsItemNone){
                                attrID = goodsItemNone.getId(); //根据属性id
                                com.apkfuns.logutils.LogUtils.d("goodsId:"+goodsItemNone.getGoodsId());

                            }
                        }
                    }

                    // Errors are only logged. The method then returns whatever attrID held before,
                    // which may be null.
                    @Override
                    public void onError(Throwable e) {
                        com.apkfuns.logutils.LogUtils.e(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // Reads the shared static, so the result is whatever was written to attrID last, by this
        // request or by another writer.
        return attrID;
    }

    @Override
    public void onDestroyView() {
        // clear() disposes the subscriptions held in mDisposables. onCreateView creates a fresh
        // container if the view is created again.
        mDisposables.clear();
        LocalBroadcastManager.getInstance(getActivity());
        super.onDestroyView();
        // After unbind the bound fields are null, so submint and the click handler must not be
        // used past this point.
        unbinder.unbind();
    }

    /**
     * Writes the static field, so every instance of the dialog sees the change.
     */
    public void setAttrID(String attrId){
        attrID = attrId;
    }

    public String getAttrId(){
        return attrID;
    }
}
