/*
 * Shows the failed-status screen inside the record status activity. It binds three text views,
 * reads the activity-scoped view model to choose the tip text, and fills the two contact lines
 * with fixed text. The binding made in initView is released in onDestroyView, so the two always
 * run as a pair on each view.
 */
package com.alretra.help.ui.mine.point.record;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alretra.help.R;
import com.alretra.help.base.BaseFragment;

public class PointRecordFailedFragment extends BaseFragment {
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
        return R.layout.fragment_point_record_failed;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, rootView);
        // Shared with the hosting activity, which sets the type
        mViewModel = ViewModelProviders.of(getActivity()).get(PointRecordViewModel.class);

        // LiveData hands the value the activity already set to a newly active observer, so
        // onChanged fires as soon as the fragment starts. A type of 0 keeps the layout's own tip,
        // and any other value swaps in the failed-application string.
        mViewModel.getType().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer type) {
                if (type != 0) {
                    tvTips.setText(getResources().getString(R.string.cash_apply_faile));
                }
            }
        });
        tvBottom.setText("添加平台客服进行咨询");
        tvScan.setText("如有疑问，可扫码或");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields after the base teardown, so the fragment holds no views past
        // their life.
        unbinder.unbind();
    }


}
