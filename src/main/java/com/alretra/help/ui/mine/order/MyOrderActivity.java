/*
 * Hosts the "My orders" screen. It shows a title bar with a back button above a tab strip and a
 * ViewPager of three OrderFragment pages. Each page is created with a different status string,
 * which the fragment sends with its order list request. onCreate builds matching fragment and
 * title lists, hands them to BaseFragmentAdapter and links the tab strip to the pager. The back
 * button finishes the activity.
 */
package com.alretra.help.ui.mine.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alretra.help.R;
import com.alretra.help.base.BaseFragmentAdapter;
import com.alretra.help.customview.MyTabLayout;
import com.alretra.help.ui.mine.LightBarAvtivity;
import com.alretra.help.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends LightBarAvtivity {

    @BindView(R.id.tl_indicator)
    MyTabLayout tlIndicator;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_sub_title)
    TextView tvRight;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    /**
     * Holds the binding made in onCreate so that onDestroy can release the bound view fields.
     */
    Unbinder binder;

    private List<Fragment> mFragments;
    private List<String> mTitles;
    private BaseFragmentAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myorder);
        binder = ButterKnife.bind(this);
        tvTitle.setText("我的订单");
        tvRight.setText("");
        mFragments = new ArrayList<>();
        mTitles = new ArrayList<>();
        // Fragments and titles are paired by index, so the status strings 1, 4 and 0 match the
        // three titles added below; reorder both lists together.
        mFragments.add(OrderFragment.newInstance("1"));
        mFragments.add(OrderFragment.newInstance("4"));
        mFragments.add(OrderFragment.newInstance("0"));
        mTitles.add(getResources().getString(R.string.un_pay));
        mTitles.add(getResources().getString(R.string.in_pay));
        mTitles.add(getResources().getString(R.string.other_pay));
        mAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), mFragments, mTitles);
        mViewPager.setAdapter(mAdapter);
        tlIndicator.setSelectedTabIndicatorWidth(DensityUtils.dpToPx(this, 65));
        tlIndicator.setupWithViewPager(mViewPager);
        // With only three pages, a limit of 3 keeps every page alive once it is created, so
        // switching tabs never tears a fragment down.
        mViewPager.setOffscreenPageLimit(3);
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binder.unbind();
    }
}
