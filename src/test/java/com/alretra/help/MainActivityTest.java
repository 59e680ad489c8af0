package com.alretra.help;

import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.alretra.help.base.BaseFragmentAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithTabBarOverPager() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_main);
        TabLayout tabs = activity.findViewById(R.id.tab_main);
        assertTrue(pager.getAdapter() instanceof BaseFragmentAdapter);
        assertTrue(tabs.isShown());
        assertTrue(HelpApplication.getInstance() != null);
    }
}
