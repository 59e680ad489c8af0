/*
 * Stand-in for Umeng share (com.umeng.socialize, not served by any registry): the share service's
 * handle, which tells whether a platform's client app is installed on the device.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Shares keep nothing here between calls, so there is nothing to let go of. */
    public void release() {
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(clientPackage(platform), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The client app a platform shares through. */
    static String clientPackage(SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                return "com.tencent.mm";
            default:
                return "com.tencent.mobileqq";
        }
    }
}
