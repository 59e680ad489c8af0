/*
 * Sets up the app once when the process starts. onCreate stores this object in a static field,
 * then registers the error and empty page states with LoadSir. It copies the login flag and user
 * id into public statics, then initialises the news-feed SDK, the picker's image loader and
 * cropper, the WeChat API and push registration. getDeviceIdentifier and getDeviceToken read the
 * stored instance, so they work only after onCreate has run.
 */
package com.alretra.help;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.alretra.help.ui.pageStatus.EmptyCallBack;
import com.alretra.help.ui.pageStatus.ErrorCallBack;
import com.alretra.help.utils.BoxingCropper;
import com.alretra.help.utils.BoxingImageLoader;
import com.alretra.help.utils.UserManager;
import com.apkfuns.logutils.LogUtils;
import com.bilibili.boxing.BoxingCrop;
import com.bilibili.boxing.BoxingMediaLoader;
import com.kingja.loadsir.core.LoadSir;
import com.netease.youliao.newsfeeds.core.NNewsFeedsSDK;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import java.util.UUID;

public class HelpApplication extends Application {
    /** The app's WeChat app id, for login, pay and share. */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    /** The app's keys at the news-feed service. */
    public static final String NEWS_FEEDS_APP_KEY = "YOUR_NEWS_FEEDS_APP_KEY";
    public static final String NEWS_FEEDS_APP_SECRET = "YOUR_NEWS_FEEDS_APP_SECRET";

    /**
     * Public and not final: it keeps the id read in onCreate until other code assigns it.
     */
    public static String USER_ID = "";
    public static boolean IS_LOGIN;

    private static HelpApplication instance;

    public static HelpApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the set-up calls below, so getInstance and the static helpers already
        // return this object while those calls run.
        instance = this;
        // commit installs the two callbacks as app-wide defaults, so a page registered with
        // LoadSir later can switch to the error or empty state.
        LoadSir.beginBuilder()
                .addCallback(new ErrorCallBack())
                .addCallback(new EmptyCallBack())
                .commit();

        // The login state and user id are read once here, at process start, not on each access.
        UserManager userManager = UserManager.getInstance();
        IS_LOGIN = userManager.isLoggedIn();
        USER_ID = userManager.loadUserInfo().getId();

        new NNewsFeedsSDK.Builder()
                .setContext(this)
                .setAppKey(NEWS_FEEDS_APP_KEY)
                .setAppSecret(NEWS_FEEDS_APP_SECRET)
                .build();
        BoxingMediaLoader.getInstance().init(new BoxingImageLoader());
        BoxingCrop.getInstance().init(new BoxingCropper());
        // The true argument asks the WeChat SDK to check the app signature, and registerApp uses
        // the same id that the API was created with.
        WXAPIFactory.createWXAPI(this, WX_APP_ID, true).registerApp(WX_APP_ID);
        // Registration is asynchronous, and the callbacks only log the result. The token is not
        // stored here; getDeviceToken asks PushAgent for it again each time.
        PushAgent.getInstance(this).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                LogUtils.d("push token: " + deviceToken);
            }

            @Override
            public void onFailure(String code, String message) {
                LogUtils.e("push register failed: " + code + " " + message);
            }
        });
    }

    /**
     * The id this installation sends as deviceId: made once, then kept in the app's preferences.
     */
    public static String getDeviceIdentifier() {
        // The id lives in the private preferences file "DEVICE" under the key "DEVICE_ID".
        // Clearing app data or reinstalling therefore produces a new id.
        SharedPreferences prefs = instance.getSharedPreferences("DEVICE", Context.MODE_PRIVATE);
        String id = prefs.getString("DEVICE_ID", null);
        // The first call makes a random UUID and strips its four hyphens, which turns 36
        // characters into 32. apply writes to disk in the background, but the preferences in
        // memory return the new id at once.
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("DEVICE_ID", id).apply();
        }
        return id;
    }

    /**
     * The push registration token, sent at WeChat login so that pushes reach this device.
     */
    public static String getDeviceToken() {
        // Uses the stored instance, so calling this before onCreate has run fails.
        return PushAgent.getInstance(instance).getRegistrationId();
    }
}
