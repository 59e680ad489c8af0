/*
 * Shows the outcome of a finished point withdrawal. onCreate binds the views, then initView fills
 * in the account, the point count and the money from a WithdrawResult.DataBean passed as the INFO
 * extra.
 */
package com.alretra.help.ui.mine.point;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alretra.help.R;
import com.alretra.help.bean.WithdrawResult;
import com.alretra.help.ui.mine.LightBarAvtivity;

public class PointWithdrawCompleteActivity extends LightBarAvtivity {

  @BindView(R.id.tv_account)
  TextView tvAccount;
  @BindView(R.id.tv_point_count)
  TextView tvPointCount;
  @BindView(R.id.tv_point_money)
  TextView tvPointMoney;
  @BindView(R.id.tv_title)
  TextView tvTitle;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_point_withdraw_complete);
    ButterKnife.bind(this);
    initView();
  }

  private void initView() {
    tvTitle.setText("提现积分");
    // Without the extra, the three fields keep whatever text the layout defines.
    WithdrawResult.DataBean info = (WithdrawResult.DataBean) getIntent().getSerializableExtra("INFO");
    if (info != null) {
      tvAccount.setText(info.getAccount());
      tvPointCount.setText(info.getScoreNum() + "积分");
      // The amount is rounded to two places, so 12.5 shows as ￥12.50.
      tvPointMoney.setText(String.format("￥%.2f", info.getMoneyNum()));
    }
  }

  @OnClick(R.id.iv_back)
  public void onViewClicked() {
    onBackPressed();
  }
}
