/*
 * Stand-in for shizhefei ViewPagerIndicator (com.shizhefei.view, not served by any registry): the
 * colour steps between two colours that a tab title runs through while it is being selected.
 */
package com.shizhefei.view.utils;

import android.graphics.Color;

public class ColorGradient {
    private final int startColor;
    private final int endColor;
    private final int step;

    /** step is the number of steps from startColor (step 0) to endColor (step `step`). */
    public ColorGradient(int startColor, int endColor, int step) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.step = step;
    }

    public int getColor(int index) {
        float fraction = step <= 0 ? 1f : Math.max(0, Math.min(step, index)) / (float) step;
        return Color.argb(mix(Color.alpha(startColor), Color.alpha(endColor), fraction),
                mix(Color.red(startColor), Color.red(endColor), fraction),
                mix(Color.green(startColor), Color.green(endColor), fraction),
                mix(Color.blue(startColor), Color.blue(endColor), fraction));
    }

    private static int mix(int from, int to, float fraction) {
        return Math.round(from + (to - from) * fraction);
    }
}
