/*
 * Picks Dispatcher concurrency limits from the device's current connection type.
 * currentNetworkLimit queries ConnectivityManager and maps the active network to a small code.
 * applyLimit compares that code with the one stored from its previous call, and it rewrites the
 * dispatcher's total and per-host limits only when the code has changed. The total limit is the
 * same for every code; only the per-host limit varies. Limits follow network changes only as often
 * as applyLimit is called, since nothing here listens for connectivity events.
 */
package com.netease.youliao.newsfeeds.http.dispatch;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.netease.youliao.newsfeeds.http.core.Dispatcher;

public class NetworkLimitPolicy implements LimitPolicy {

    /**
     * These are the defaults kept by the one-argument constructor: 64 requests in total, 5 per
     * host for general networks, 32 per host on Wi-Fi and 3 per host on the slow-mobile code.
     */
    private int maxRequests = 64;
    private int maxRequestsPerHost = 5;

    private int wifiMaxRequestsPerHost = 32;

    private int mobileMaxRequestsPerHost = 3;


    private Context context;
    /**
     * Fetched lazily from the context on the first currentNetworkLimit call and cached after that.
     */
    private ConnectivityManager connectivityManager;
    /**
     * Codes are 0 for no network, 1 for unknown mobile, 2 for slow mobile, 3 for mid mobile, 4 for
     * LTE, and 5 for Wi-Fi, other or a failed lookup; starting at -1 means the first apply sets
     * the limits of whatever network there is.
     */
    private int lastNetworkLimit = -1;

    public NetworkLimitPolicy(Context context) {
        this.context = context;
    }

    /**
     * Every limit must be at least 1, otherwise IllegalArgumentException is thrown before any
     * field is set; the context is not checked.
     */
    public NetworkLimitPolicy(Context context, int maxRequests, int maxRequestsPerHost, int wifiMaxRequestsPerHost,
                              int mobileMaxRequestsPerHost) {
        if (maxRequests < 1 || maxRequestsPerHost < 1 || wifiMaxRequestsPerHost < 1
                || mobileMaxRequestsPerHost < 1) {
            throw new IllegalArgumentException("max request should not < 1");
        }

        this.maxRequests = maxRequests;
        this.maxRequestsPerHost = maxRequestsPerHost;
        this.wifiMaxRequestsPerHost = wifiMaxRequestsPerHost;
        this.mobileMaxRequestsPerHost = mobileMaxRequestsPerHost;
        this.context = context;
    }

    /**
     * Needs a non-null context on its first call, because the ConnectivityManager is looked up
     * from it.
     */
    public int currentNetworkLimit() {
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        // Starts at 5 so that the exception path returns it unchanged.
        int netType = 5;
        NetworkInfo info;
        try {
            info = connectivityManager.getActiveNetworkInfo();
            if (info == null) {
                return 0;
            }
        } catch (Exception e) {
            return netType;
        }

        int nType = info.getType();
        // For mobile networks the subtype decides: EDGE gives 2, HSPA+ gives 3, LTE gives 4, and
        // any subtype not listed gives 1.
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            nType = info.getSubtype();
            switch (nType) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    netType = 2;
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    netType = 3;
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    netType = 3;
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    netType = 4;
                    break;
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    netType = 2;
                    break;
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                default:
                    netType = 1;
                    break;
            }
        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = 5;
        } else {
            netType = 5;
        }

        return netType;
    }

    @Override
    public void applyLimit(Dispatcher dispatcher) {
        int newLimit = currentNetworkLimit();
        // Returning early on an unchanged code leaves the dispatcher untouched, so repeated calls
        // on a stable network cost only one lookup.
        if (newLimit == lastNetworkLimit) {
            return;
        }


        lastNetworkLimit = newLimit;
        // Code 2 sets 64 and 3 by default, code 5 (Wi-Fi) 64 and 32, and every other code,
        // including 0, sets the general limits.
        if (2 == newLimit) {
            dispatcher.setMaxRequests(maxRequests);
            dispatcher.setMaxRequestsPerHost(mobileMaxRequestsPerHost);
        } else if (5 == newLimit) {
            dispatcher.setMaxRequests(maxRequests);
            dispatcher.setMaxRequestsPerHost(wifiMaxRequestsPerHost);
        } else {
            dispatcher.setMaxRequests(maxRequests);
            dispatcher.setMaxRequestsPerHost(maxRequestsPerHost);
        }
    }
}
