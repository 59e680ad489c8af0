/*
 * Stand-in for lljjcoder citypicker (com.lljjcoder, not served by any registry):
 * dims the activity window behind a popup.
 */
package com.lljjcoder.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

public class utils {

    /** bgAlpha 1 is undimmed; a context that is not an activity has no window to dim. */
    public static void setBackgroundAlpha(Context context, float bgAlpha) {
        if (!(context instanceof Activity)) {
            return;
        }
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = bgAlpha;
        window.setAttributes(params);
    }
}
