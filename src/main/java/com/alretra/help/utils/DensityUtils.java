package com.alretra.help.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Converts density-independent sizes to pixels for the current screen.
 */
public class DensityUtils {

    /**
     * Rounds to the nearest pixel, so 0.5dp at density 3 gives 2px.
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }
}
