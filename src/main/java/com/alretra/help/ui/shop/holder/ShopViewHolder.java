/*
 * Binds one goods entry from the list into a row view. ButterKnife fills the five view fields from
 * itemView in the constructor. setData then writes the name, the three price texts and the image
 * each time the row is bound, with fallbacks for empty values.
 */
package com.alretra.help.ui.shop.holder;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.alretra.help.R;
import com.alretra.help.bean.GoodsList;
import com.alretra.help.utils.StringUtils;
import com.alretra.library.recycle.BaseViewHolder;

public class ShopViewHolder extends BaseViewHolder<GoodsList.Goods> {
    @BindView(R.id.iv_shop)
    ImageView ivShop;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_befor_price)
    TextView tvBeforPrice;
    @BindView(R.id.tv_now_price)
    TextView tvNowPrice;
    @BindView(R.id.tv_good_price)
    TextView tvGoodPrice;
    private Context context;

    public ShopViewHolder(Context context, View itemView, OnItemClickListener listener) {
        super(itemView, listener);
        ButterKnife.bind(this, itemView);
        this.context = context;
    }

    @Override
    public void setData(GoodsList.Goods data) {
        // setFlags replaces the paint's flags with strike-through, so the original price is drawn
        // crossed out.
        tvBeforPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvTitle.setText(TextUtils.isEmpty(data.getName()) ? "" : Html.fromHtml(data.getName()));
        // The prices go through Html.fromHtml and are then concatenated into a String, which keeps
        // the text but drops any styling; an empty price shows as 0.
        tvBeforPrice.setText(TextUtils.isEmpty(data.getPriceOriginMin()) ? "原价格：¥0" : "原价格：¥" + Html.fromHtml(data.getPriceOriginMin()));
        tvNowPrice.setText(TextUtils.isEmpty(data.getPricePresentMin()) ? "¥0" : "¥" + Html.fromHtml(data.getPricePresentMin()));
        String priceScore = data.getPriceScore();
        // With no score the price is money only, for example rmb "12" shows "¥12". With score "30"
        // it shows "¥12+30积分".
        if (TextUtils.isEmpty(priceScore) || priceScore == null) {
            String priceScoreRmb = data.getPriceScoreRmb();
            tvGoodPrice.setText(String.format("¥%s", priceScoreRmb));
        } else {
            String goodPrice = String.format("¥%s+%s积分", data.getPriceScoreRmb(), TextUtils.isEmpty(priceScore) ? "0积分" : priceScore);
            tvGoodPrice.setText(goodPrice);
        }
        String shop = data.getImg();
        // With an empty img no load starts, and ivShop keeps whatever image it last showed.
        if (!TextUtils.isEmpty(shop)) {
            Glide.with(context)
                    .load(StringUtils.addHttpPrefix(shop))
                    .into(ivShop);
        }
    }
}
