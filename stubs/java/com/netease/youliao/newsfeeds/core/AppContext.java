/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 (com.netease.youliao.newsfeeds, not served
 * by any registry): what the SDK knows about its host: the app's key and secret, the clients of
 * its servers, the main thread, and the device and location facts the requests carry.
 *
 * All servers live under one base address: the system property "newsfeeds.api" when set (e.g.
 * "http://127.0.0.1:8081/"), else DEFAULT_API.
 */
package com.netease.youliao.newsfeeds.core;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.netease.youliao.newsfeeds.http.client.UrlConnectionTransport;
import com.netease.youliao.newsfeeds.http.core.Dispatcher;
import com.netease.youliao.newsfeeds.http.core.HttpConfig;
import com.netease.youliao.newsfeeds.http.dispatch.NetworkLimitPolicy;
import com.netease.youliao.newsfeeds.utils.DeviceInfoUtils;

import java.util.UUID;

public final class AppContext {
    public static final String API_PROPERTY = "newsfeeds.api";
    public static final String DEFAULT_API = "http://newsfeeds-api.example:8080/";
    private static final int CONNECT_TIMEOUT_MS = 10 * 1000;
    private static final int READ_TIMEOUT_MS = 10 * 1000;
    /** Action uploads may carry many records, so they get longer to answer. */
    private static final int EVENT_READ_TIMEOUT_MS = 30 * 1000;
    private static final String PREFS = "nnf_sdk";
    private static final String KEY_DEVICE_ID = "deviceId";

    private static AppContext instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private String appKey;
    private String secret;
    private Dispatcher dispatcher;
    private HttpConfig apiConfig;
    private HttpConfig eventConfig;
    private String deviceId;

    private AppContext() {
    }

    public static synchronized AppContext getInstance() {
        if (instance == null) {
            instance = new AppContext();
        }
        return instance;
    }

    synchronized void init(Context context, String appKey, String secret) {
        this.context = context.getApplicationContext();
        this.appKey = appKey;
        this.secret = secret;
    }

    public Context getContext() {
        return context;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * Prefixed to the parameters a request signs.
     */
    public String getSecret() {
        return secret == null ? "" : secret;
    }

    /**
     * A handler of the main thread.
     */
    public Handler getHandler() {
        return handler;
    }

    // region clients

    /**
     * Client of the news API (channels, lists, articles).
     */
    public HttpConfig getDefaultHttpConfig() {
        return getApiConfig();
    }

    /**
     * Client of the SDK's own API (ytg ads and their reports).
     */
    public synchronized HttpConfig getApiConfig() {
        if (apiConfig == null) {
            apiConfig = newConfig(getBaseUrl(), READ_TIMEOUT_MS);
        }
        return apiConfig;
    }

    /**
     * Client of the action upload.
     */
    public synchronized HttpConfig getEventConfig() {
        if (eventConfig == null) {
            eventConfig = newConfig(getBaseUrl(), EVENT_READ_TIMEOUT_MS);
        }
        return eventConfig;
    }

    /**
     * Client of the InMobi ad server, which is reached through the SDK's server.
     */
    public HttpConfig getAdConfig() {
        return getApiConfig();
    }

    /**
     * A client for any address, e.g. a tracking link; paths resolve against url.
     */
    public HttpConfig getHttpConfig(String url) {
        return newConfig(url, READ_TIMEOUT_MS);
    }

    private static String getBaseUrl() {
        String url = System.getProperty(API_PROPERTY);
        if (TextUtils.isEmpty(url)) {
            url = DEFAULT_API;
        }
        return url.endsWith("/") ? url : url + "/";
    }

    private HttpConfig newConfig(String baseUrl, int readTimeoutMs) {
        return new HttpConfig(baseUrl, CONNECT_TIMEOUT_MS, readTimeoutMs, getDispatcher(), new UrlConnectionTransport());
    }

    private synchronized Dispatcher getDispatcher() {
        if (dispatcher == null) {
            dispatcher = new Dispatcher(context == null ? null : new NetworkLimitPolicy(context));
        }
        return dispatcher;
    }

    // endregion

    // region device

    /**
     * The IMEI, empty when the app may not read it.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    @SuppressWarnings("deprecation")
    public String getImei() {
        if (context == null || !hasPermission(Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            // Newer systems refuse the IMEI to ordinary apps even with the permission.
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public String getAndroidId() {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * Identifies this install to the news API: the IMEI, else the Android id, else an id made up
     * once and kept.
     */
    public synchronized String getDeviceId() {
        if (deviceId == null) {
            String id = getImei();
            if (TextUtils.isEmpty(id)) {
                id = getAndroidId();
            }
            if (TextUtils.isEmpty(id) && context != null) {
                SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                id = prefs.getString(KEY_DEVICE_ID, null);
                if (id == null) {
                    id = UUID.randomUUID().toString();
                    prefs.edit().putString(KEY_DEVICE_ID, id).apply();
                }
            }
            deviceId = id == null ? "" : id;
        }
        return deviceId;
    }

    /**
     * "none", "wifi", "2g", "3g", "4g" or "unknown".
     */
    public String getNetworkStatus() {
        return DeviceInfoUtils.getNetworkType(context);
    }

    public boolean isWifiConnected() {
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The address of the Wi-Fi access point, empty when unknown.
     */
    @SuppressLint("MissingPermission")
    public String getBssid() {
        if (context == null || !hasPermission(Manifest.permission.ACCESS_WIFI_STATE)) {
            return "";
        }
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            String bssid = info == null ? null : info.getBSSID();
            return bssid == null ? "" : bssid;
        } catch (Exception e) {
            return "";
        }
    }

    public String getAppBundle() {
        return context == null ? "" : context.getPackageName();
    }

    public String getUserAgent() {
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }

    public String getDeviceMake() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
    }

    public String getDeviceModel() {
        return DeviceInfoUtils.getDeviceModel();
    }

    public String getOsName() {
        return "Android";
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
    }

    // endregion

    // region location

    /**
     * 0 when no fix is known.
     */
    public double getLatitude() {
        Location location = getLastLocation();
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        Location location = getLastLocation();
        return location == null ? 0 : location.getLongitude();
    }

    /**
     * When the last fix was taken, in milliseconds since the epoch; 0 when none is known.
     */
    public long getGpsTimestamp() {
        Location location = getLastLocation();
        return location == null ? 0 : location.getTime();
    }

    /**
     * The newest fix the system kept from any provider; the SDK asks for none itself.
     */
    @SuppressLint("MissingPermission")
    private Location getLastLocation() {
        if (context == null || !(hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                || hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION))) {
            return null;
        }
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm == null) {
                return null;
            }
            Location best = null;
            for (String provider : lm.getProviders(true)) {
                Location location = lm.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            return best;
        } catch (Exception e) {
            return null;
        }
    }

    // endregion

    private boolean hasPermission(String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
