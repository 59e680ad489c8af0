/*
 * Screen showing a favorites list for either the signed-in user or another user, chosen by the ID
 * extra. The list itself comes from a FavoriteFragment placed in fl_content.
 */
package com.alretra.help.ui.mine.state;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alretra.help.HelpApplication;
import com.alretra.help.R;
import com.alretra.help.ui.mine.LightBarAvtivity;

public class MineStateActivity extends LightBarAvtivity {

  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.tv_sub_title)
  TextView tvSubTitle;
  @BindView(R.id.fl_content)
  FrameLayout flContent;

  private String id;
  private boolean isOther = false;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_fragment);
    ButterKnife.bind(this);
    // Must run after bind, since handIntent writes tvTitle, and before initView, which passes id
    // and isOther to the fragment.
    handIntent(getIntent());
    initView();

  }

  private void handIntent(Intent intent) {
    id = intent.getStringExtra("ID");
    // A missing or empty ID means the current user's own list. Any other value marks it as another
    // user's list, disables the subtitle and builds the title from USER_NAME.
    if (TextUtils.isEmpty(id)) {
      id = HelpApplication.USER_ID;
      tvTitle.setText("我的喜欢");
    } else {
      isOther = true;
      tvSubTitle.setEnabled(false);
      String otherName = intent.getStringExtra("USER_NAME");
      tvTitle.setText(otherName + "的喜欢");
    }
  }

  private void initView() {
    // A recreated screen gets its list back from the fragment manager; only a first start adds one.
    if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
      getSupportFragmentManager().beginTransaction().add(R.id.fl_content, FavoriteFragment.newInstance(id, isOther))
          .commit();
    }

  }


  @OnClick({ R.id.iv_back })
  public void onViewClicked() {
    onBackPressed();
  }


}
