/*
 * Row holder for one favorite: binds the layout once in the constructor, fills in time and title
 * in setData, and sends reply-button taps to a separate listener.
 */
package com.alretra.help.ui.mine.state;

import android.databinding.DataBindingUtil;
import android.view.View;

import com.alretra.help.bean.NewsCollectPackage;
import com.alretra.help.databinding.FavoriteItemBinding;
import com.alretra.library.recycle.BaseViewHolder;

class FavoriteViewHolder extends BaseViewHolder<NewsCollectPackage.DataBean.ListBean> {

  private FavoriteItemBinding mBinding;

  public FavoriteViewHolder(View itemView, BaseViewHolder.OnItemClickListener itemClickListener,
                            final BaseViewHolder.OnItemClickListener replayListener, boolean isOther) {
    super(itemView, itemClickListener);
    mBinding = DataBindingUtil.bind(itemView);
    // When the list belongs to another user the reply button is removed. Otherwise a tap reports
    // the holder's current adapter position, which stays correct after rows above it are removed.
    if (isOther) {
      mBinding.replay.setVisibility(View.GONE);
    } else {
      mBinding.replay.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          replayListener.onItemClicked(view, getAdapterPosition());
        }
      });
    }
  }

  @Override
  public void setData(NewsCollectPackage.DataBean.ListBean data) {
    mBinding.time.setText(data.getPublishtime());
    mBinding.title.setText(data.getTitle());
  }
}
