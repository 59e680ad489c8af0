/*
 * Fills one cash entry into the same data-bound row as PointViewHolder: the name as title, the
 * creation time formatted by StringUtils, and a signed amount (fen, shown in yuan) colored by its
 * sign.
 */
package com.alretra.help.ui.mine.point;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.alretra.help.bean.PointDetail;
import com.alretra.help.databinding.ItemPointDetailBinding;
import com.alretra.help.utils.StringUtils;
import com.alretra.library.recycle.BaseViewHolder;

class CashViewHolder extends BaseViewHolder<PointDetail.DataBean.ListBean> {

  ItemPointDetailBinding binding;

  public CashViewHolder(View itemView,
      OnItemClickListener onItemClickListener) {
    super(itemView, onItemClickListener);

    binding = DataBindingUtil.bind(itemView);
  }

  @Override public void setData(PointDetail.DataBean.ListBean data) {
    binding.title.setText(data.getName());
    binding.time.setText(StringUtils.formatDateTime(data.getLongtimeCreate()));

    // The cash log counts in fen. Income gets an explicit plus, so 500 shows "+5.00元"; payouts
    // keep their minus, so -3000 shows "-30.00元".
    String money =
        (data.getNum() > 0 ? "+" : "") + String.format("%.2f", data.getNum() / 100.0) + "元";
    SpannableString spannableString = new SpannableString(money);
    // Same colors as the point rows: income in one, zero and payouts in the other.
    spannableString.setSpan(
        new ForegroundColorSpan(Color.parseColor(data.getNum() > 0 ? "#f9c41f" : "#008600")),
        0,
        money.length(),
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    );
    binding.point.setText(spannableString);
  }
}
