package com.norlavo.etoast2;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.widget.Toast;


import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Picks the system Toast when notifications are allowed, and falls back to CustomToast when they
 * are blocked.
 */
public class ToastWrapper {
    private ToastWrapper(Context context, String text, int duration) {
        // An Application context always uses the system toast; the notification check only runs
        // for other contexts.
        if (context instanceof Application) {
            mode = 0;
        }
        else {
            // mode is static, so the most recent wrapper's check also sets it for later calls.
            mode = isNotificationAllowed(context) ? 0 : 1;
        }
        // 通知栏可用使用系统toast
        if (mode == 1) {
            toast = CustomToast.makeText(context, text, duration);
        }
        else {
            toast = Toast.makeText(context, text, duration);
        }
    }
    
    private static int mode = 0;
    
    private Object toast;
    
    /**
     * Make a standard toast that just contains a text view.
     *
     * @param context The context to use. Usually your {@link android.app.Application} or {@link android.app.Activity} object.
     * @param text The text to show. Can be formatted text.
     * @param duration How long to display the message. Either {@link Toast#LENGTH_SHORT} or {@link Toast#LENGTH_LONG}
     */
    public static ToastWrapper makeText(Context context, String text, int duration) {
        return new ToastWrapper(context, text, duration);
    }
    
    /**
     * Show the view for the specified duration.
     */
    public void show() {
        if (toast instanceof CustomToast) {
            ((CustomToast) toast).show();
        }
        else if (toast instanceof Toast) {
            ((Toast) toast).show();
        }
    }
    
    /**
     * 检测通知是否允许
     */
    private static boolean isNotificationAllowed(Context context) {
        // 默认不允许
        boolean isAllowed = false;
        // Below KITKAT the check is skipped and isAllowed stays false, which selects CustomToast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo mApplicationInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = mApplicationInfo.uid;
            @SuppressWarnings("rawtypes") Class mAppOpsManagerClass;
            try {
                // checkOpNoThrow and OP_POST_NOTIFICATION are reached by reflection rather than
                // direct calls.
                mAppOpsManagerClass = Class.forName(AppOpsManager.class.getName());
                Method mCheckOpNoThrowMethod = mAppOpsManagerClass.getMethod("checkOpNoThrow", new Class[] {
                Integer.TYPE, Integer.TYPE, String.class
                });
                Field mOpPostNotificationValue = mAppOpsManagerClass.getDeclaredField("OP_POST_NOTIFICATION");
                int value = (Integer) mOpPostNotificationValue.get(Integer.class);
                // A result of 0 means the operation is allowed; any other mode counts as not
                // allowed.
                if ((Integer) mCheckOpNoThrowMethod.invoke(mAppOps, new Object[] {
                value, uid, pkg
                }) == 0) {
                    // 0 表示允许
                    isAllowed = true;
                }
            }
            catch (Exception e) {
                // Any reflection failure leaves isAllowed false.
                e.printStackTrace();
            }
        }
        return isAllowed;
    }
}
