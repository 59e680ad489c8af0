/*
 * Stand-in for shizhefei ViewPagerIndicator (com.shizhefei.view, not served by any registry): the
 * mark an indicator draws under its selected tab and slides along as the pages scroll.
 */
package com.shizhefei.view.indicator.slidebar;

import android.view.View;

public interface ScrollBar {

    /** The bar's height for a tab of the given height. */
    int getHeight(int tabHeight);

    /** The bar's width for a tab of the given width. */
    int getWidth(int tabWidth);

    /** The view the indicator lays out to the bar's size and draws. */
    View getSlideView();

    Gravity getGravity();

    enum Gravity {
        /** Centred on the tab and drawn behind the tab views. */
        CENTENT_BACKGROUND
    }
}
