/*
 * Reads the "townId" and "typeId" extras first. On a first install it redirects to a setup screen
 * and finishes whenever either extra is missing. First install is marked done only once both
 * extras are present. After that it inflates the layout and fills the pager with four fragments
 * and titles, kept in matching order.
 */
package com.alretra.help;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.alretra.help.base.BaseActivity;
import com.alretra.help.base.BaseFragmentAdapter;
import com.alretra.help.ui.mine.MineFragment;
import com.alretra.help.ui.news.NewsFragment;
import com.alretra.help.ui.news.SampleArticleActivity;
import com.alretra.help.ui.news.SelectNewTabActivity;
import com.alretra.help.ui.news.feeds.FeedsFragment;
import com.alretra.help.ui.news.location.SelectAddressActivity;
import com.alretra.help.ui.shop.ShopFragment;
import com.alretra.help.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen: a pager of the app's four areas with the tab bar below it. On a first install
 * it sends the user to pick a town, then interest tags; both screens come back here with the
 * extras "townId" and "typeId".
 */
public class MainActivity extends BaseActivity {
    private ViewPager vpMain;
    private TabLayout tabMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A townId of 0 means no town has been chosen, and a null typeId means no tags have been
        // chosen.
        int townId = getIntent().getIntExtra("townId", 0);
        String typeId = getIntent().getStringExtra("typeId");
        UserManager userManager = UserManager.getInstance();
        // These checks come before setContentView, so nothing is inflated when the activity only
        // redirects. finish keeps this screen off the back stack, and return stops the setup code
        // below from running on a finishing activity.
        if (userManager.isFirstInstall()) {
            if (townId == 0) {
                startActivity(new Intent(this, SelectAddressActivity.class));
                finish();
                return;
            }
            // The town is checked before the tags. For example, townId 5 with typeId null goes to
            // SelectNewTabActivity.
            if (typeId == null) {
                startActivity(new Intent(this, SelectNewTabActivity.class));
                finish();
                return;
            }
            // Reached only when both extras are present, so leaving setup halfway makes it start
            // again on the next launch.
            userManager.setFirstInstallDone();
        }
        setContentView(R.layout.activity_main);
        vpMain = findViewById(R.id.vp_main);
        tabMain = findViewById(R.id.tab_main);

        // These two lists are parallel: the title at index i labels fragment i, so they must
        // always be changed together.
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        fragments.add(NewsFragment.getInstance(townId, typeId));
        titles.add("本地");
        // Any tapped feed article opens SampleArticleActivity, and the extra argument is ignored.
        fragments.add(FeedsFragment.newInstance(
                (context, newsInfo, extra) -> SampleArticleActivity.start(context, newsInfo), null));
        titles.add("资讯");
        fragments.add(new ShopFragment());
        titles.add("商城");
        fragments.add(new MineFragment());
        titles.add("我的");
        vpMain.setAdapter(new BaseFragmentAdapter(getSupportFragmentManager(), fragments, titles));
        // A limit of 3 with four pages keeps every page alive, because from any page the other
        // three are at most three positions away.
        vpMain.setOffscreenPageLimit(3);
        // The tab labels come from the adapter's getPageTitle, in page order.
        tabMain.setupWithViewPager(vpMain);
    }
}
