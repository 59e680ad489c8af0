package com.alretra.help.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Size conversions under the other names some screens use, plus a few small screen helpers.
 */
public class DensityUtils2 {

    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dpToPx(context, dp);
    }

    public static int dipToPx(Context context, float dip) {
        return DensityUtils.dpToPx(context, dip);
    }

    public static int dip2px(Context context, float dip) {
        return DensityUtils.dpToPx(context, dip);
    }

    public static int getScreenWidth(Context context) {
        return DensityUtils.getScreenWidth(context);
    }

    /**
     * A hairline: half a dp, but never less than one pixel.
     */
    public static int getDividerSize(Context context) {
        return Math.max(1, DensityUtils.dpToPx(context, 0.5f));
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

    /**
     * The current time in milliseconds, used as the version of a request.
     */
    public static long getTimestamp() {
        return System.currentTimeMillis();
    }
}
