/*
 * Fills one point entry into a data-bound row: the name as title, the creation time formatted by
 * StringUtils, and a signed amount colored by its sign.
 */
package com.alretra.help.ui.mine.point;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.alretra.help.databinding.ItemPointDetailBinding;
import com.alretra.help.bean.PointDetail;
import com.alretra.help.utils.StringUtils;
import com.alretra.library.recycle.BaseViewHolder;

class PointViewHolder extends BaseViewHolder<PointDetail.DataBean.ListBean>{

  /**
   * Data binding for the row, created from the item view that the adapter's factory passes in.
   */
  ItemPointDetailBinding binding;

  public PointViewHolder(View itemView,
      OnItemClickListener onItemClickListener) {
    super(itemView, onItemClickListener);

    binding = DataBindingUtil.bind(itemView);
  }

  @Override public void setData(PointDetail.DataBean.ListBean data) {
    binding.title.setText(data.getName());
    binding.time.setText(StringUtils.formatDateTime(data.getLongtimeCreate()));

    String point;
    // Positive amounts get an explicit plus, so 5 shows "+5". Zero and negatives are shown as they
    // are, so -3 shows "-3" and 0 shows "0".
    if (data.getNum() > 0) {
      point = "+" + data.getNum();
    } else {
      point = String.valueOf(data.getNum());
    }

    SpannableString spannableString = new SpannableString(point);
    // The span covers the whole string. Positive amounts get one color, while zero and negatives
    // get the other, following the same sign rule as above.
    if (data.getNum() > 0) {
      spannableString.setSpan(
          new ForegroundColorSpan(Color.parseColor("#f9c41f")),
          0,
          point.length(),
          Spannable.SPAN_INCLUSIVE_EXCLUSIVE
      );
    } else {
      spannableString.setSpan(
          new ForegroundColorSpan(Color.parseColor("#008600")),
          0,
          point.length(),
          Spannable.SPAN_INCLUSIVE_EXCLUSIVE
      );
    }

    binding.point.setText(spannableString);
  }
}
