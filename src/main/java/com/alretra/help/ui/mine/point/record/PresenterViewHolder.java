/*
 * Fills one presenter-record row: Glide loads the avatar from the head image address, and the
 * data-bound views get the name, the formatted creation time and the point count.
 */
package com.alretra.help.ui.mine.point.record;

import android.databinding.DataBindingUtil;
import android.view.View;

import com.bumptech.glide.Glide;
import com.alretra.help.bean.PresenterRecordList;
import com.alretra.help.databinding.PresenterRecordItemBinding;
import com.alretra.help.utils.StringUtils;
import com.alretra.library.recycle.BaseViewHolder;

class PresenterViewHolder extends BaseViewHolder<PresenterRecordList.DataBean.ListBean> {

    PresenterRecordItemBinding mBinding;

    public PresenterViewHolder(View itemView, OnItemClickListener listener) {
        super(itemView, listener);
        // The binding is made once per holder and reused each time setData fills the holder with
        // another row.
        mBinding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void setData(PresenterRecordList.DataBean.ListBean data) {
        Glide.with(itemView.getContext())
                .load(data.getHeadImg())
                .into(mBinding.avatar);
        mBinding.userName.setText(data.getUsername());
        mBinding.time.setText(StringUtils.formatDateTime(data.getLongtimeCreate()));
        // String.valueOf turns the count into text, so setText shows the number rather than
        // treating an int as a resource id.
        mBinding.point.setText(String.valueOf(data.getNum()));
    }
}
