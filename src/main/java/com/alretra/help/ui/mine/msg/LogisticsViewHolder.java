/*
 * Fills one logistics row from a MsgList item with the HTML content, the formatted time and, when
 * one is given, the sender's head image.
 */
package com.alretra.help.ui.mine.msg;

import android.databinding.DataBindingUtil;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.bumptech.glide.Glide;
import com.alretra.help.bean.MsgList;
import com.alretra.help.databinding.LogisticBinding;
import com.alretra.help.utils.StringUtils;
import com.alretra.library.recycle.BaseViewHolder;

@SuppressWarnings("WeakerAccess")
class LogisticsViewHolder extends BaseViewHolder<MsgList.DataBean.ListBean> {

    LogisticBinding logisticBinding;

    public LogisticsViewHolder(View itemView, BaseViewHolder.OnItemClickListener listener) {
        super(itemView, listener);
        logisticBinding = DataBindingUtil.bind(itemView);

        // Set once per holder so that links inside the HTML text written in setData respond to
        // taps; the holder is reused across items, so this does not need repeating per item.
        logisticBinding.goodsName.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void setData(MsgList.DataBean.ListBean data) {
        // The content is parsed as HTML, so its markup and links appear as styled text rather than
        // raw tags.
        logisticBinding.goodsName.setText(Html.fromHtml(data.getListContent()));
        logisticBinding.time.setText(StringUtils.formatDateTime(data.getTime()));

        // The Glide chain runs only for a non-empty head image URL; otherwise a reused row's image
        // and any load still pending for it are cleared.
        if (!TextUtils.isEmpty(data.getFromUserHeadImg())) {
            Glide
                    .with(itemView.getContext())
                    .load(data.getFromUserHeadImg())
                    .into(logisticBinding.picture);
        } else {
            Glide.clear(logisticBinding.picture);
        }
    }
}
