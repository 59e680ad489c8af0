package com.alretra.help.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Converts density-independent sizes to pixels for the current screen, plus a few small screen
 * helpers.
 */
public class DensityUtils {

    /**
     * Rounds to the nearest pixel, so 0.5dp at density 3 gives 2px.
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /**
     * A hairline: half a dp, but never less than one pixel.
     */
    public static int getDividerSize(Context context) {
        return Math.max(1, dpToPx(context, 0.5f));
    }

    /**
     * Closes the soft keyboard, whichever view of the activity holds it.
     */
    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
