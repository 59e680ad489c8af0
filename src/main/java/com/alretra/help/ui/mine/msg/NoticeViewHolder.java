/*
 * Fills one notice row with an avatar, either a fixed system icon or the sender's head image,
 * followed by the HTML content and the formatted time.
 */
package com.alretra.help.ui.mine.msg;

import android.databinding.DataBindingUtil;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.bumptech.glide.Glide;
import com.alretra.help.R;
import com.alretra.help.bean.MsgList;
import com.alretra.help.databinding.NoticeBinding;
import com.alretra.help.utils.StringUtils;
import com.alretra.library.recycle.BaseViewHolder;

@SuppressWarnings("WeakerAccess")
class NoticeViewHolder extends BaseViewHolder<MsgList.DataBean.ListBean> {

    NoticeBinding noticeBinding;

    public NoticeViewHolder(View itemView, BaseViewHolder.OnItemClickListener listener) {
        super(itemView, listener);
        noticeBinding = DataBindingUtil.bind(itemView);

        // Set once per holder so that links in the HTML title written by setData can be tapped.
        noticeBinding.title.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void setData(MsgList.DataBean.ListBean data) {

        // Each row writes avatar in one of two branches. Type 2 uses the msg_system mipmap, after
        // cancelling a reused row's pending load, and any other type runs the Glide chain with
        // getFromUserHeadImg, with no empty check.
        if (data.getMessageType() == 2) { //系统通知
            Glide.clear(noticeBinding.avatar);
            noticeBinding.avatar.setImageResource(R.mipmap.msg_system);
        } else {
            Glide
                    .with(itemView.getContext())
                    .load(data.getFromUserHeadImg())
                    .dontAnimate()
                    .into(noticeBinding.avatar);
        }

        noticeBinding.title.setText(Html.fromHtml(data.getListContent()));
        noticeBinding.time.setText(StringUtils.formatDateTime(data.getTime()));
    }
}
