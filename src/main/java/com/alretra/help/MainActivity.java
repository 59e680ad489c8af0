package com.alretra.help;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.alretra.help.base.BaseActivity;
import com.alretra.help.base.BaseFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen: a pager of the app's areas with the tab bar below it.
 */
public class MainActivity extends BaseActivity {
    private ViewPager vpMain;
    private TabLayout tabMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        vpMain = findViewById(R.id.vp_main);
        tabMain = findViewById(R.id.tab_main);

        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        vpMain.setAdapter(new BaseFragmentAdapter(getSupportFragmentManager(), fragments, titles));
        vpMain.setOffscreenPageLimit(3);
        tabMain.setupWithViewPager(vpMain);
    }
}
