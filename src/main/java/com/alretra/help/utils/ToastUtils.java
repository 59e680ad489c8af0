package com.alretra.help.utils;

import android.widget.Toast;

import com.alretra.help.HelpApplication;
import com.norlavo.etoast2.ToastWrapper;

/**
 * Short toasts from anywhere, shown with the application context.
 */
public class ToastUtils {
    public static void showToast(String text) {
        ToastWrapper.makeText(HelpApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
