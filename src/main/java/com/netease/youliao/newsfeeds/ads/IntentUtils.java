/*
 * Opens non-web ad links as Android intents. The URL is parsed as an intent URI, its explicit
 * component and selector are stripped, and the activity the package manager resolves is started.
 * If nothing resolves, it tries the market details page for the intent's package. Web URLs matched
 * by URL_PATTERN return false and are left to the caller.
 */
package com.netease.youliao.newsfeeds.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebView;

import com.netease.youliao.newsfeeds.utils.NNFLogUtil;

import java.net.URISyntaxException;
import java.util.regex.Pattern;

/**
 * 广告跳转intent
 */
public class IntentUtils {
    private static final String TAG = "IntentUtils";

    public static boolean handleUrl(WebView view, String url) {
        // Passes fallback true, so unparseable or unopenable intent URLs still report handled.
        return tryHandleUrl(view, url, true);
    }

    private static boolean tryHandleUrl(WebView view, String url, boolean fallback) {
        boolean handled = false;
        if (!isWebUrl(url)) {
            Intent intent = null;
            try {
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException e) {
                NNFLogUtil.e(TAG, "URISyntaxException: "+(e == null?"":e.getLocalizedMessage()));
                return fallback;
            }
            // With component and selector cleared, only the intent's action, data and categories
            // choose the target activity.
            intent.setComponent(null);
            // setSelector exists only from API 15 (ICE_CREAM_SANDWICH_MR1) on.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                intent.setSelector(null);
            }
            PackageManager packageManager = view.getContext().getPackageManager();
            ResolveInfo info = packageManager.resolveActivity(intent, 0);
            if (info == null) {
                // With fallback true this counts as handled even when no market app opens.
                if (tryHandleByMarket(view.getContext(), intent) || fallback) {
                    handled = true;
                }
            } else {
                try {
                    view.getContext().startActivity(intent);
                    handled = true;
                } catch (ActivityNotFoundException e) {
                    NNFLogUtil.e(TAG, "ActivityNotFoundException: "+(e == null?"":e.getLocalizedMessage()));
                    handled = fallback;
                }
            }
        }
        return handled;
    }

    private static boolean tryHandleByMarket(Context context, Intent intent) {
        String packageName = intent.getPackage();
        boolean opened = false;
        // Needs a package name on the intent; without one nothing is opened and false is returned.
        if (packageName != null) {
            Intent marketIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName));
            try {
                context.startActivity(marketIntent);
                opened = true;
            } catch (ActivityNotFoundException e) {
                NNFLogUtil.e(TAG, "tryHandleByMarket ActivityNotFoundException: "+(e == null?"":e.getLocalizedMessage()));
            }
        }
        return opened;
    }

    private static final Pattern URL_PATTERN = Pattern.compile("(?i)((?:http|https|ftp|file)://|(?:inline|data|about|javascript):|(?:.*:.*@))(.*)");

    private static boolean isWebUrl(String url) {
        String lowerCaseUrl = url.toLowerCase();
        return URL_PATTERN.matcher(lowerCaseUrl).matches();
    }
}
