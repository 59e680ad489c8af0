/*
 * Row holder for the hot-replay list: it hands the item view and click listener to BaseViewHolder,
 * and its setData leaves the row unchanged.
 */
package com.alretra.help.ui.novel;

import android.view.View;

import com.alretra.help.bean.BaseBean;
import com.alretra.library.recycle.BaseViewHolder;

class ReplayViewHolder extends BaseViewHolder<BaseBean> {
    public ReplayViewHolder(View itemView, OnItemClickListener onItemClickListener) {
        super(itemView, onItemClickListener);
    }

    @Override
    public void setData(BaseBean data) {

    }
}
