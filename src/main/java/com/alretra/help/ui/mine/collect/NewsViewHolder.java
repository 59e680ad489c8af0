/*
 * Binds one collected news row from NewsCollectPackage into the same CollectNewsBinding layout as
 * LocalViewHolder, showing the title and the publish time string without formatting. When isOther
 * is true the collect button is hidden; otherwise its click passes the current adapter position to
 * collectListener.
 */
package com.alretra.help.ui.mine.collect;

import android.databinding.DataBindingUtil;
import android.view.View;

import com.alretra.help.databinding.CollectNewsBinding;
import com.alretra.help.bean.NewsCollectPackage;
import com.alretra.library.recycle.BaseViewHolder;

class NewsViewHolder extends BaseViewHolder<NewsCollectPackage.DataBean.ListBean> {
    CollectNewsBinding binding;

    public NewsViewHolder(View itemView, OnItemClickListener onItemClickListener,
                           final OnItemClickListener collectListener, boolean isOther) {
        super(itemView, onItemClickListener);
        binding = DataBindingUtil.bind(itemView);
        if(isOther) {
            binding.collect.setVisibility(View.GONE);
        } else {
            binding.collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // CollectNewsFragment uses this position to index mCollectNews, so it is read
                    // at click time to match the list after any removals.
                    collectListener.onItemClicked(view, getAdapterPosition());
                }
            });
        }
    }

    @Override
    public void setData(NewsCollectPackage.DataBean.ListBean data) {
        binding.title.setText(data.getTitle());
        binding.time.setText(data.getPublishtime());
    }
}
