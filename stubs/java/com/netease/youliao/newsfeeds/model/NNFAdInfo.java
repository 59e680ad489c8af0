/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 (com.netease.youliao.newsfeeds, not served
 * by any registry): an ad that filled a slot, converted by AdLoader from the network's own format,
 * and its exposure and click reports back to that network.
 */
package com.netease.youliao.newsfeeds.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.netease.youliao.newsfeeds.core.AppContext;
import com.netease.youliao.newsfeeds.http.core.HttpResponse;
import com.netease.youliao.newsfeeds.http.request.HttpRequest;
import com.netease.youliao.newsfeeds.http.request.ResponseListener;
import com.netease.youliao.newsfeeds.model.inmobi.TrackingTarget;
import com.netease.youliao.newsfeeds.model.ytg.YtgMonitor;
import com.netease.youliao.newsfeeds.request.AdDotReportRequest;
import com.netease.youliao.newsfeeds.request.CustomPathRequest;
import com.netease.youliao.newsfeeds.utils.NNFLogUtil;

import java.io.IOException;
import java.io.Serializable;
import java.util.Map;

public class NNFAdInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final String TAG = "NNFAdInfo";
    /** InMobi eventTracking keys: the ad was shown, the ad was clicked. */
    private static final String INMOBI_EVENT_RENDER = "18";
    private static final String INMOBI_EVENT_CLICK = "8";
    /** "op" of a ytg monitor report. */
    private static final int YTG_OP_EXPOSURE = 1;
    private static final int YTG_OP_CLICK = 2;

    public String title;
    public String desc;
    public String iconUrl;
    public String imgUrl;
    /** "gdt", "inmobi" or "ytg". */
    public String producer;
    public boolean isApp;
    public int appStatus;
    public int progress;
    public long downloadCount;
    public int appScore;
    public double appPrice;
    public String landingURL;
    /** InMobi: event key to the addresses to ping for it. */
    public Map<String, TrackingTarget> trackingMap;
    public String type;
    public YtgMonitor[] ytgMonitors;
    public String imgSize;
    public String videoUrl;
    public String videoSize;
    /** Layout of the pictures, one of the NNFNewsInfo.IMG_TYPE constants. */
    public int imageType;
    public NNFThumbnailInfo[] thumbnailInfos;

    private transient boolean exposed;

    /**
     * Tells the network the ad was shown in view. Only the first call per ad reports. GDT ads are
     * left out: they report through their NativeADDataRef (AdLoader.nativeRefs), and the GDT
     * stand-in this build links against yields no ads and offers no report calls.
     */
    public void reportExposure(View view) {
        if (exposed) {
            return;
        }
        exposed = true;
        if ("inmobi".equals(producer)) {
            pingTracking(INMOBI_EVENT_RENDER);
        } else if ("ytg".equals(producer)) {
            reportYtg(YTG_OP_EXPOSURE);
        }
    }

    /**
     * Tells the network the ad was clicked and opens its landing page.
     */
    public void reportClick(View view) {
        if ("inmobi".equals(producer)) {
            pingTracking(INMOBI_EVENT_CLICK);
        } else if ("ytg".equals(producer)) {
            reportYtg(YTG_OP_CLICK);
        }
        openLandingPage(view.getContext());
    }

    private void openLandingPage(Context context) {
        if (TextUtils.isEmpty(landingURL)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(landingURL));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            NNFLogUtil.e(TAG, "无法打开广告落地页->" + landingURL);
        }
    }

    private void pingTracking(String event) {
        TrackingTarget target = trackingMap == null ? null : trackingMap.get(event);
        if (target == null || target.getUrls() == null) {
            return;
        }
        for (String url : target.getUrls()) {
            if (!TextUtils.isEmpty(url)) {
                new CustomPathRequest(url, "").send(LOGGING_LISTENER);
            }
        }
    }

    private void reportYtg(int op) {
        if (ytgMonitors == null) {
            return;
        }
        AppContext app = AppContext.getInstance();
        for (YtgMonitor monitor : ytgMonitors) {
            new AdDotReportRequest(app.getImei(), app.getAndroidId(), app.getBssid(), app.getAppBundle(),
                    app.getNetworkStatus(), op, monitor.getUrl()).send(LOGGING_LISTENER);
        }
    }

    /**
     * Reports are fire-and-forget; the outcome is only logged.
     */
    private static final ResponseListener LOGGING_LISTENER = new ResponseListener() {
        @Override
        public void onFailure(HttpRequest request, IOException e) {
            NNFLogUtil.e(TAG, "广告上报失败->" + e.getMessage());
        }

        @Override
        public void onResponse(HttpRequest request, HttpResponse response) {
            NNFLogUtil.v(TAG, "广告上报->" + response.code());
        }
    };
}
