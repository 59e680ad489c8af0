/*
 * Binds one cell of a picked-images grid. A picked media item shows its image with a delete
 * button, while a null item stands for the add-picture slot.
 */
package com.alretra.help.ui.mine.publish;

import android.view.View;
import android.widget.ImageView;

import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bumptech.glide.Glide;
import com.alretra.help.HelpApplication;
import com.alretra.help.R;
import com.alretra.library.recycle.BaseViewHolder;

class ImgViewHolder extends BaseViewHolder<BaseMedia> {
    ImageView ivChoose, ivDelete;

    public ImgViewHolder(View itemView, OnItemClickListener listener,
                         final OnItemClickListener deleteListener) {
        super(itemView, listener);
        ivChoose = itemView.findViewById(R.id.iv_choose);
        ivDelete = itemView.findViewById(R.id.iv_del);
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it follows items that moved since
                // binding; RecyclerView gives NO_POSITION (-1) while the item is being removed.
                deleteListener.onItemClicked(v,ImgViewHolder.this.getAdapterPosition());
            }
        });
    }

    @Override
    public void setData(BaseMedia data) {
        if (data != null) {
            String path;
            // Image items load their thumbnail path; other media load the full path.
            if (data instanceof ImageMedia) {
                path = ((ImageMedia) data).getThumbnailPath();
            } else {
                path = data.getPath();
            }
            Glide.with(HelpApplication.getInstance())
                    .load(path).centerCrop().into(ivChoose);
            ivDelete.setVisibility(View.VISIBLE);
        } else {
            // Null data marks the add slot, which has nothing to delete.
            ivChoose.setImageResource(R.mipmap.add_pic);
            ivDelete.setVisibility(View.GONE);
        }
    }
}
