/*
 * Points and cash detail: two tabs, the points log and the cash log, each a PointDetailFragment
 * of its own type. The pager's adapter gives the lazy fragments their visible hint, which starts
 * each tab's first load.
 */
package com.alretra.help.ui.mine.point;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.alretra.help.R;
import com.alretra.help.base.BaseFragmentAdapter;
import com.alretra.help.customview.MyTabLayout;
import com.alretra.help.ui.mine.LightBarAvtivity;
import com.alretra.help.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class PointDeatilActivity extends LightBarAvtivity {

  /**
   * log/list types: 1 is the points log, which PointDetailFragment shows with point rows; any
   * other value gets cash rows, and 2 asks for the cash log.
   */
  private static final int TYPE_POINT = 1;
  private static final int TYPE_CASH = 2;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_point_detail);
    TextView tvTitle = findViewById(R.id.tv_title);
    tvTitle.setText("收支明细");
    findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());

    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    fragments.add(PointDetailFragment.newInstance(TYPE_POINT));
    titles.add("积分明细");
    fragments.add(PointDetailFragment.newInstance(TYPE_CASH));
    titles.add("零钱明细");

    ViewPager viewPager = findViewById(R.id.viewpager);
    viewPager.setAdapter(new BaseFragmentAdapter(getSupportFragmentManager(), fragments, titles));
    MyTabLayout tabLayout = findViewById(R.id.tl_indicator);
    tabLayout.setSelectedTabIndicatorWidth(DensityUtils.dpToPx(this, 65));
    tabLayout.setupWithViewPager(viewPager);
  }
}
