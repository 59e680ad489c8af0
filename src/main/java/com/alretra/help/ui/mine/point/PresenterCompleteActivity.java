/*
 * Shown after points were given: how many points went to whom, from the "INFO" extra that
 * PointPresentActivity passes (the data of the score/give answer). Back and "完成" both return to
 * the give screen.
 */
package com.alretra.help.ui.mine.point;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alretra.help.R;
import com.alretra.help.bean.PointPresenterBack;
import com.alretra.help.ui.mine.LightBarAvtivity;

public class PresenterCompleteActivity extends LightBarAvtivity {

  /**
   * ButterKnife fills these views in onCreate; until bind runs they are null.
   */
  @BindView(R.id.iv_back)
  ImageView ivBack;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.tv_sub_title)
  TextView tvSubTitle;
  @BindView(R.id.tv_point_count)
  TextView tvPointCount;
  @BindView(R.id.tv_user_name)
  TextView tvUserName;
  @BindView(R.id.tv_mobile)
  TextView tvMobile;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_presenter_complete);
    // bind must come after setContentView, because it looks the ids up in the layout that was just
    // set.
    ButterKnife.bind(this);
    initView();
  }

  private void initView() {
    // Reuses the give screen's title, so both screens show the same title.
    tvTitle.setText(PointPresentActivity.TITLE);
    tvSubTitle.setText("完成");
    PointPresenterBack.DataBean info =
        (PointPresenterBack.DataBean) getIntent().getSerializableExtra("INFO");
    // Without the extra, the three fields keep the layout's own text.
    if (info != null) {
      // A score count of 100 shows as "100积分".
      tvPointCount.setText(info.getScoreNum() + "积分");
      tvUserName.setText(info.getUsername());
      tvMobile.setText(info.getMobile());
    }
  }

  @OnClick({R.id.iv_back, R.id.tv_sub_title})
  public void onViewClicked(View view) {
    // Ids other than the two bound ones do nothing.
    switch (view.getId()) {
      case R.id.iv_back:
        onBackPressed();
        break;
      case R.id.tv_sub_title:
        finish();
        break;
    }
  }
}
