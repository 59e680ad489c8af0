package com.alretra.help.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

/**
 * Phone calls.
 */
public class PhoneUtils {

    /**
     * Calls the number straight away when the call permission is granted; otherwise opens the
     * dialer with the number filled in, which needs no permission.
     */
    public static void callPhone(Activity activity, String phone) {
        if (activity == null || TextUtils.isEmpty(phone)) {
            return;
        }
        boolean canCall = ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED;
        Intent intent = new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL,
                Uri.parse("tel:" + phone));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast("无法拨打电话");
        }
    }
}
