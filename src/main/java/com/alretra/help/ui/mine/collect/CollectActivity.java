/*
 * Shows a user's saved items as three tabbed pages: CollectLocalFragment, CollectNewsFragment and
 * CollectGoodsFragment in a ViewPager under a MyTabLayout strip. The intent decides whose items
 * are shown. With no "ID" extra the screen shows the signed-in user's own list; otherwise it shows
 * the given user's list. That choice reaches every fragment as an id plus an isOther flag.
 * onCreate must bind views, then read the intent, then build the pages, because handIntent writes
 * to the title views and initView needs id and isOther.
 */
package com.alretra.help.ui.mine.collect;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alretra.help.HelpApplication;
import com.alretra.help.R;
import com.alretra.help.base.BaseFragmentAdapter;
import com.alretra.help.customview.MyTabLayout;
import com.alretra.help.ui.mine.LightBarAvtivity;
import com.alretra.help.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends LightBarAvtivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.tab_indicate)
    MyTabLayout tabIndicate;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    private List<Fragment> mFragments;
    private List<String> mTitles;
    private BaseFragmentAdapter mAdapter;
    /**
     * User whose collection is listed, filled by handIntent before any fragment is created.
     */
    private String id;
    private boolean isOther = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        ButterKnife.bind(this);

        handIntent(getIntent());

        initView();
    }

    private void handIntent(Intent intent) {
        id = intent.getStringExtra("ID");
        // An absent or empty "ID" extra falls back to HelpApplication.USER_ID, so the screen shows
        // the signed-in user's own collection and isOther stays false.
        if (TextUtils.isEmpty(id)) {
            id = HelpApplication.USER_ID;
            tvTitle.setText("我的收藏");
        } else {
            isOther = true;
            // For another user's list the subtitle view is disabled and the title is built from
            // the USER_NAME extra.
            tvSubTitle.setEnabled(false);
            String userName = intent.getStringExtra("USER_NAME");
            tvTitle.setText(userName + "的收藏");
        }

    }

    private void initView() {
        mTitles = new ArrayList<>();
        mFragments = new ArrayList<>();
        mTitles.add("本地");
        mTitles.add("资讯");
        mTitles.add("商品");
        mFragments.add(CollectLocalFragment.getInstance(id, isOther));
        mFragments.add(CollectNewsFragment.getInstance(id, isOther));
        mFragments.add(CollectGoodsFragment.newInstance(id, isOther));
        // Titles and fragments are paired by index, so both lists must keep the same order.
        mAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), mFragments, mTitles);
        vpContent.setAdapter(mAdapter);
        tabIndicate.setSelectedTabIndicatorWidth(DensityUtils.dpToPx(this, 65));
        tabIndicate.setupWithViewPager(vpContent);
        // A limit of 5 covers more than the two neighbours of any of the three pages, so every
        // page stays alive when tabs switch and none is rebuilt.
        vpContent.setOffscreenPageLimit(5);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        this.onBackPressed();
    }


}
