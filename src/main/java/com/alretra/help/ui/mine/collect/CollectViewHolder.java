/*
 * Binds one collected-goods row through data binding, showing the name, the image loaded with
 * Glide, the original price, the current price, and a combined cash-plus-points price. It keeps
 * the Context so Glide can load images in setData. When isOther is true the collect button is
 * hidden; otherwise a click on it reports the holder's current adapter position to
 * collectListener, separate from the row click handled by the base holder.
 */
package com.alretra.help.ui.mine.collect;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.View;

import com.bumptech.glide.Glide;
import com.alretra.help.databinding.CollectGoodsBinding;
import com.alretra.help.bean.CollectGoodsPackage;
import com.alretra.library.recycle.BaseViewHolder;

class CollectViewHolder extends BaseViewHolder<CollectGoodsPackage.DataBean.ListBean> {
    CollectGoodsBinding mBinding;
    Context mContext;

    public CollectViewHolder(Context context, View itemView, OnItemClickListener onItemClickListener,
                             final OnItemClickListener collectListener, boolean isOther) {
        super(itemView, onItemClickListener);
        mBinding = DataBindingUtil.bind(itemView);
        mContext = context;
        if(isOther) {
            mBinding.collect.setVisibility(View.GONE);
        } else {
            mBinding.collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so it still points at the right row
                    // after earlier rows have been removed.
                    collectListener.onItemClicked(view, getAdapterPosition());
                }
            });
        }
    }

    @Override
    public void setData(CollectGoodsPackage.DataBean.ListBean listBean) {
        mBinding.name.setText(listBean.getName());
        Glide.with(mContext).load(listBean.getImg()).into(mBinding.picture);
        // Each price field is shown with its label text and a currency sign; the points value
        // follows the RMB amount after a plus sign.
        mBinding.originalPrice.setText("原价格￥" + listBean.getPriceOriginMin());
        mBinding.currentPrice.setText("￥" + listBean.getPricePresentMin());
        mBinding.discountPrice.setText("￥" + listBean.getPriceScoreRmb() + "+" + listBean.getPriceScore() + "积分");
    }
}
