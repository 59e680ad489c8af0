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
    // Scoped to this fragment, so the model is not shared with the hosting activity or with
    // sibling fragments.
    mViewModel = ViewModelProviders.of(this).get(PointRecordViewModel.class);
    mViewModel.getType().observe(this , (value) -> {
      // Type 0 keeps the layout's default tips text. Any other type shows the cash-apply message.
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
