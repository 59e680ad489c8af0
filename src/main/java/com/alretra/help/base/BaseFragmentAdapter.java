/*
 * Serves a fixed list of fragments to a ViewPager and labels each page with the title at the same
 * index.
 */
package com.alretra.help.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a ViewPager, one fragment per title; the pager's user-visible hint reaches each page.
 */
public class BaseFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Both lists are stored as given, not copied, so changes the caller makes to them show up in
     * the pager.
     */
    private final List<Fragment> fragments;
    private final List<String> titles;

    public BaseFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from fragments alone. titles must be at least as long, or getPageTitle
        // throws IndexOutOfBoundsException.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
