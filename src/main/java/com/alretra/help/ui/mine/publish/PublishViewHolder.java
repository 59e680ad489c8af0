/*
 * Binds one published entry to a list row: the title and the formatted creation time are set on
 * each bind, while the edit and delete buttons are set up once when the holder is built. With
 * hideEdit both buttons are hidden and get no click handlers; otherwise each button reports the
 * clicked view and the row's adapter position to its own listener, separate from the row click
 * listener handed to the base class.
 */
package com.alretra.help.ui.mine.publish;

import android.view.View;
import android.widget.TextView;

import com.alretra.help.R;
import com.alretra.help.bean.MinePublishPackage;
import com.alretra.help.utils.StringUtils;
import com.alretra.library.recycle.BaseViewHolder;

class PublishViewHolder extends BaseViewHolder<MinePublishPackage.DataBean.MinePublish> {

    private TextView tvTitle;
    private TextView tvTime;
    private TextView tvEdit;
    private TextView tvDelete;

    public PublishViewHolder(View itemView, OnItemClickListener listener,
                             OnItemClickListener editListener, OnItemClickListener deleteListener,
                             boolean hideEdit) {
        super(itemView, listener);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvTime = itemView.findViewById(R.id.tv_time);
        tvEdit = itemView.findViewById(R.id.tv_edit);
        tvDelete = itemView.findViewById(R.id.tv_delete);
        if (hideEdit) {
            tvEdit.setVisibility(View.GONE);
            tvDelete.setVisibility(View.GONE);
        } else {
            tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not captured here, because one
                    // holder is reused for different rows.
                    editListener.onItemClicked(v, getAdapterPosition());
                }
            });
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteListener.onItemClicked(v, getAdapterPosition());
                }
            });
        }
    }

    @Override
    public void setData(MinePublishPackage.DataBean.MinePublish data) {
        tvTitle.setText(data.getTitle());
        tvTime.setText(StringUtils.formatDateTime(data.getCreatetimelong()));
    }
}
