/*
 * Stand-in for Umeng analytics (the served com.umeng.umsdk build is Dalvik-only bytecode that the
 * JVM refuses): an analytics service, not rebuilt; it counts nothing and sends nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
