/*
 * Hosts a title bar and a ViewPager holding two tabs linked to MyTabLayout, with NoticeFragment
 * first and LogisticsFragment second. The back icon behaves like the back key.
 */
package com.alretra.help.ui.mine.msg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alretra.help.R;
import com.alretra.help.base.BaseActivity;
import com.alretra.help.base.BaseFragmentAdapter;
import com.alretra.help.customview.MyTabLayout;
import com.alretra.help.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class MsgActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tab_indicate)
    MyTabLayout tabIndicate;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    private List<Fragment> mFragments;
    private List<String> mTitles;
    private BaseFragmentAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg);
        // Binding must follow setContentView, because the views are looked up in the layout it
        // inflates; initView then relies on them being set.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        tvTitle.setText("消息提醒");
        // mFragments and mTitles are filled in the same order, so a new tab needs an entry at the
        // same position in both lists.
        mFragments = new ArrayList<>();
        mFragments.add(new NoticeFragment());
        mFragments.add(new LogisticsFragment());
        mTitles = new ArrayList<>();
        mTitles.add("通知");
        mTitles.add("物流");
        mAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), mFragments, mTitles);
        vpContent.setAdapter(mAdapter);
        // The indicator width is 65 dp, converted to pixels for the device density.
        tabIndicate.setSelectedTabIndicatorWidth(DensityUtils.dpToPx(this, 65));
        // Runs after vpContent already has its adapter, so the pages exist when the tabs are
        // linked.
        tabIndicate.setupWithViewPager(vpContent);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        onBackPressed();
    }
}
