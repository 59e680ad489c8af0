/*
 * Binds one locally collected news row using CollectNewsBinding, showing its title and its
 * creation time formatted by StringUtils.formatDateTime. When isOther is true the collect button
 * is hidden; otherwise a click on it sends the holder's adapter position, read at click time, to
 * collectListener. Row clicks go to the listener passed to the base holder.
 */
package com.alretra.help.ui.mine.collect;

import android.databinding.DataBindingUtil;
import android.view.View;

import com.alretra.help.databinding.CollectNewsBinding;
import com.alretra.help.bean.CollectNewsPackage;
import com.alretra.help.utils.StringUtils;
import com.alretra.library.recycle.BaseViewHolder;

class LocalViewHolder extends BaseViewHolder<CollectNewsPackage.DataBean.ListBean> {
    CollectNewsBinding binding;

    public LocalViewHolder(View itemView, OnItemClickListener onItemClickListener,
                           final OnItemClickListener collectListener, boolean isOther) {
        super(itemView, onItemClickListener);
        binding = DataBindingUtil.bind(itemView);
        if(isOther) {
            binding.collect.setVisibility(View.GONE);
        } else {
            binding.collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    collectListener.onItemClicked(view, getAdapterPosition());
                }
            });
        }
    }

    @Override
    public void setData(CollectNewsPackage.DataBean.ListBean data) {
        binding.title.setText(data.getTitle());
        // The time comes from the item's creation time stored as a long and is formatted here,
        // unlike NewsViewHolder, which shows its time string as given.
        binding.time.setText(StringUtils.formatDateTime(data.getCreatetimelong()));
    }
}
