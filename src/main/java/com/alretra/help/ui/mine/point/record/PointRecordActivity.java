/*
 * Shows one of two record lists under a title bar, chosen by the TYPE extra that startActivity
 * writes. Types 0 and 2 show CashRecordFragment and type 1 shows PresenterRecordFragment, each
 * placed in fl_content. Any other type leaves the title and the content area as the layout defines
 * them. The back icon closes the screen through onBackPressed.
 */
package com.alretra.help.ui.mine.point.record;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alretra.help.R;
import com.alretra.help.ui.mine.LightBarAvtivity;

public class PointRecordActivity extends LightBarAvtivity {

  /**
   * Intent key for the list type, also read by CashRecordFragment from its host's intent.
   */
  public static final String TYPE = "TYPE";
  @BindView(R.id.iv_back)
  ImageView ivBack;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.tv_sub_title)
  TextView tvSubTitle;
  @BindView(R.id.fl_content)
  FrameLayout flContent;

  private int mType;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_fragment);
    ButterKnife.bind(this);
    initView();
  }

  public static void startActivity(Activity context,int type) {
    Intent intent = new Intent(context, PointRecordActivity.class);
    intent.putExtra(TYPE, type);
    context.startActivity(intent);
  }

  private void initView() {
    // A missing extra reads as 0, which shows the withdraw list. A recreated screen gets its list
    // back from the fragment manager, so a list is only added on a first start.
    mType = getIntent().getIntExtra(TYPE, 0);
    boolean restored = getSupportFragmentManager().findFragmentById(R.id.fl_content) != null;
    if (mType == 0) {
      tvTitle.setText("提现记录");
      if (!restored) {
        getSupportFragmentManager().beginTransaction()
            .add(R.id.fl_content, new CashRecordFragment()).commit();
      }
    } else if (mType == 1) {
      tvTitle.setText("转赠记录");
      if (!restored) {
        getSupportFragmentManager().beginTransaction()
            .add(R.id.fl_content, new PresenterRecordFragment()).commit();
      }
    } else if (mType == 2) {
      // Type 2 sets the same title and list as type 0; only the extra differs, and the fragment
      // passes it on to the status screen.
      tvTitle.setText("提现记录");
      if (!restored) {
        getSupportFragmentManager().beginTransaction()
            .add(R.id.fl_content, new CashRecordFragment()).commit();
      }
    }


  }

  @OnClick(R.id.iv_back)
  public void onViewClicked() {
    onBackPressed();
  }
}
