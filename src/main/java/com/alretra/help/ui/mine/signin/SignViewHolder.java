/*
 * Draws one day cell of the sign-in strip through data binding, choosing among three looks from
 * the SignDay flags: signed, claimable, or neither. signed is checked first, so a day flagged both
 * shows as signed.
 */
package com.alretra.help.ui.mine.signin;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.alretra.help.R;
import com.alretra.help.databinding.ItemSignBinding;
import com.alretra.library.recycle.BaseViewHolder;

class SignViewHolder extends BaseViewHolder<SignInActivity.SignDay> {
    private ItemSignBinding binding;

    public SignViewHolder(View itemView, OnItemClickListener listener) {
        super(itemView, listener);
        // Binds the generated binding class to the already inflated row view, giving typed access
        // to its child views.
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void setData(SignInActivity.SignDay data) {
        if (data.signed) {
            binding.tvPoints.setVisibility(View.VISIBLE);
            binding.viewCircle.setBackgroundResource(R.drawable.item_sign_circle);
            binding.tvPoints.setText(data.points);
            binding.viewLine.setBackgroundColor(Color.parseColor("#f9bd0b"));
            binding.ivSignStatus.setImageResource(R.drawable.already_signed);
            binding.tvDay.setText(String.valueOf(data.dayNumber) + "天");
        } else if (data.claimable) {
            binding.tvPoints.setVisibility(View.VISIBLE);
            binding.viewCircle.setBackgroundResource(R.drawable.item_sign_circle);
            binding.tvPoints.setText(data.points);
            binding.viewLine.setBackgroundColor(Color.parseColor("#f9bd0b"));
            binding.ivSignStatus.setImageResource(R.drawable.already_signed);
            SpannableString ss = new SpannableString("可领取");
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#eb8f07")), 0, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            binding.tvDay.setText(ss);
        } else {
            // Neither: gray circle and line, the not-signed icon and no points text.
            binding.viewCircle.setBackgroundResource(R.drawable.item_sign_circle_gray);
            binding.viewLine.setBackgroundColor(Color.parseColor("#d4d4d4"));
            binding.ivSignStatus.setImageResource(R.drawable.not_signed);
            binding.tvPoints.setVisibility(View.GONE);
            binding.tvDay.setText(String.valueOf(data.dayNumber) + "天");
        }
    }
}
