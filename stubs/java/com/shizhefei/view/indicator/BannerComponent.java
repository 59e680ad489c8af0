/*
 * Stand-in for shizhefei ViewPagerIndicator (com.shizhefei.view, not served by any registry): an
 * image banner, i.e. an IndicatorViewPager whose indicator marks the page being shown. The app
 * builds its banners without looping and without auto play, which is all this one does.
 */
package com.shizhefei.view.indicator;

import android.support.v4.view.ViewPager;

public class BannerComponent extends IndicatorViewPager {

    public BannerComponent(Indicator indicator, ViewPager viewPager, boolean loop) {
        super(indicator, viewPager);
        if (loop) {
            throw new UnsupportedOperationException("looping banners are not supported");
        }
    }
}
