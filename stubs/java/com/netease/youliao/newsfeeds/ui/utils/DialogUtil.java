/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 UI (com.netease.youliao.newsfeeds.ui, not
 * served by any registry): a modal spinner per activity, built in code.
 */
package com.netease.youliao.newsfeeds.ui.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

import java.util.WeakHashMap;

public final class DialogUtil {
    private static final WeakHashMap<Activity, Dialog> DIALOGS = new WeakHashMap<>();

    private DialogUtil() {
    }

    /**
     * Shows the activity's spinner unless it is already showing; does nothing for a finishing
     * activity.
     */
    public static void showProgressDialog(Activity activity, boolean cancelable) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Dialog dialog = DIALOGS.get(activity);
        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(new ProgressBar(activity));
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            DIALOGS.put(activity, dialog);
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void hideProgressDialog(Activity activity) {
        if (activity == null) {
            return;
        }
        Dialog dialog = DIALOGS.remove(activity);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
