package com.alretra.help;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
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

    /**
     * The WeChat app: the certificate the WeChat SDK checks it by, and the screen it names for pay
     * requests.
     */
    public static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature(WECHAT_CERTIFICATE)};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", WECHAT_PAY_SCREEN);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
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

    public static final String WECHAT_PAY_SCREEN = "com.tencent.mm.PayEntryActivity";
    private static final String WECHAT_CERTIFICATE = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";
}
