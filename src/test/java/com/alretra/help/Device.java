package com.alretra.help;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the device holds and does around the app in tests and the start command: stored state,
 * granted permissions, and the main looper running what the app posted.
 */
public class Device {

    /**
     * A new process: forgets the app's singletons, which would otherwise carry the last test's
     * application and server into the next one. Call it after each test.
     */
    public static void newProcess() throws ReflectiveOperationException {
        String[] singletons = {"com.alretra.help.utils.UserManager", "com.alretra.help.utils.PreferenceHelper",
                "com.alretra.help.net.ApiManager", "com.alretra.help.db.ZanDb",
                "com.sohu.cyan.android.sdk.api.CyanSdk", "com.netease.youliao.newsfeeds.core.AppContext",
                "com.netease.youliao.newsfeeds.core.NNewsFeedsSDK", "com.netease.youliao.newsfeeds.core.CacheManager",
                "com.netease.youliao.newsfeeds.report.NNFTracker"};
        for (String name : singletons) {
            Field field = Class.forName(name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        // a click posts the re-enabling of ButterKnife's clicks, which a new process would not wait for
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** A user who went through onboarding before: the town is stored, first install is done. */
    public static void returningUser(int townId, String townName) {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("USER_INFO_SP", Context.MODE_PRIVATE).edit()
                .putBoolean("FIRST_INSTALL", false).commit();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("townId", String.valueOf(townId))
                .putString("townName", townName).commit();
    }

    /**
     * A returning user who logged in with WeChat before on this device: the stub server's seeded
     * user 1001 (on device device-1001) is stored as the app's user.
     */
    public static void loggedIn() {
        returningUser(1, "圣城街道");
        RuntimeEnvironment.getApplication().getSharedPreferences("DEVICE", Context.MODE_PRIVATE).edit()
                .putString("DEVICE_ID", "device-1001").commit();
        RuntimeEnvironment.getApplication().getSharedPreferences("USER_INFO_SP", Context.MODE_PRIVATE).edit()
                .putString("USER_ID", "1001").putString("USER_NAME", "白菜用户").putInt("USER_TYPE", 2)
                .putString("PHONE_NUM", "13800000001").putInt("INVITE_FLAG", 0).putBoolean("IS_LOGIN", true).commit();
        HelpApplication.USER_ID = "1001";
        HelpApplication.IS_LOGIN = true;
    }

    /** The permissions the user allowed when the app asked. */
    public static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Runs the main looper, its clock moving with real time, until the condition holds (answers
     * from the server and animations included).
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end && !condition.getAsBoolean(); ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for a while, for what the app posts in answer. */
    public static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Draws one frame of the activity's window, as the screen would: scrolls move on in it. */
    public static void drawFrame(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** The texts a person sees under the view. */
    public static void visibleTexts(View v, List<String> into) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            into.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                visibleTexts(g.getChildAt(i), into);
            }
        }
    }

    /** The view under v showing the text, seen or not (a popup's content too), or null. */
    public static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view a person sees showing the text (to tap it), or null. */
    public static View viewWithText(View v, String text) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = viewWithText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits until root shows the text to a person, drawing frames, and returns the view showing it. */
    public static View shown(View root, String text) throws InterruptedException {
        waitFor(() -> {
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            }
            return viewWithText(root, text) != null;
        });
        View view = viewWithText(root, text);
        if (view == null) {
            throw new AssertionError("not shown: " + text);
        }
        return view;
    }

    /** The list row that holds the view. */
    public static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** A finger drag over the view: down in its middle, moved by dy pixels, lifted. */
    public static void drag(View v, float dy) {
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10, y + dy * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 10, y + dy, 0));
    }
}
