/*
 * Shows a tips text whose content follows the type held in a PointRecordViewModel.
 */
package com.alretra.help.ui.mine.point.record;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alretra.help.R;
import com.alretra.help.base.BaseFragment;

public class PointRecordCompleteFragment extends BaseFragment {

  @BindView(R.id.tv_tips)
  TextView tvTips;
  @BindView(R.id.tv_scan)
  TextView tvScan;
  @BindView(R.id.tv_bottom)
  TextView tvBottom;
  Unbinder unbinder;

  private PointRecordViewModel mViewModel;

  @Override
  protected int getContentView() {
    return R.layout.fragment_record_complete;
  }

  @Override
  protected void initView(View view, Bundle savedInstanceState) {
    unbinder = ButterKnife.bind(this, view);
    // Shared with the hosting activity, which sets the type
    mViewModel = ViewModelProviders.of(getActivity()).get(PointRecordViewModel.class);
    // With the fragment as owner, the observer gets the current type at once and then each later
    // change. Any nonzero type switches the tips to the cash_apply_complete string, while 0 leaves
    // the layout's text.
    mViewModel.getType().observe(this , (value) -> {
      if(value != 0) {
        tvTips.setText(getResources().getString(R.string.cash_apply_complete));
      }
    });
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }
}
