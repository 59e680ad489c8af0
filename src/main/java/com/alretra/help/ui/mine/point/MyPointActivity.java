/*
 * My points: the balance, the points already withdrawn and the rate, loaded from score/all through
 * PointViewModel each time the screen comes back to the front, so a gift or a withdrawal made
 * meanwhile shows. The title bar's right-hand action opens the points detail, and the two buttons
 * lead to withdrawing and to giving points.
 */
package com.alretra.help.ui.mine.point;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.alretra.help.R;
import com.alretra.help.bean.MyPoint;
import com.alretra.help.ui.mine.LightBarAvtivity;
import com.alretra.help.utils.ParseUtils;

public class MyPointActivity extends LightBarAvtivity implements View.OnClickListener {

  private TextView tvTitle;
  private TextView tvSubTitle;
  private TextView tvSum;
  private TextView tvChange;
  private TextView tvRatio;

  private PointViewModel mViewModel;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_point);
    tvTitle = findViewById(R.id.tv_title);
    tvSubTitle = findViewById(R.id.tv_sub_title);
    tvSum = findViewById(R.id.tv_sum);
    tvChange = findViewById(R.id.tv_change);
    tvRatio = findViewById(R.id.tv_ratio);
    findViewById(R.id.iv_back).setOnClickListener(this);
    tvSubTitle.setOnClickListener(this);
    findViewById(R.id.bt_withdraw).setOnClickListener(this);
    findViewById(R.id.bt_present).setOnClickListener(this);
    initViewModel();
  }

  private void initViewModel() {
    mViewModel = ViewModelProviders.of(this).get(PointViewModel.class);
    mViewModel.getTitle().observe(this, title -> tvTitle.setText(title));
    mViewModel.getSubtitle().observe(this, subtitle -> tvSubTitle.setText(subtitle));
    mViewModel.getPoints().observe(this, this::showPoints);
    mViewModel.setTitle("我的积分");
    mViewModel.setSubtitle("积分明细");
  }

  @Override protected void onResume() {
    super.onResume();
    mViewModel.loadPoints();
  }

  private void showPoints(MyPoint.DataBean points) {
    tvSum.setText(String.valueOf(points.getSum()));
    tvChange.setText(String.valueOf(points.getChange()));
    // Shown per mille, as on the asset screen: a ratio of 0.0125 shows as "12.50‰". An
    // unparseable ratio shows as 0.
    double ratio = ParseUtils.parseDouble(points.getRatio(), 0);
    tvRatio.setText(String.format("%.2f‰", ratio * 1000));
  }

  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        onBackPressed();
        break;
      case R.id.tv_sub_title:
        startActivity(new Intent(this, PointDeatilActivity.class));
        break;
      case R.id.bt_withdraw:
        startActivity(new Intent(this, PointWithdrawActivity.class));
        break;
      case R.id.bt_present:
        startActivity(new Intent(this, PointPresentActivity.class));
        break;
      default:
        break;
    }
  }
}
