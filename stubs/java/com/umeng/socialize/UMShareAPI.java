/*
 * Stand-in for Umeng share (com.umeng.socialize, not served by any registry): the share service's
 * per-activity handle.
 */
package com.umeng.socialize;

import android.content.Context;

public class UMShareAPI {
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void release() {
    }
}
