/*
 * GET to api/v1/ad/ytg/single for one ad in a category, sending the same device, network and GPS
 * fields as the batch request as params and reading AdResponse. No signature is added. enqueue
 * still normalizes the values, so the numeric coordinates go out as plain decimals.
 */
package com.netease.youliao.newsfeeds.request;

import com.netease.youliao.newsfeeds.core.AppConstants;
import com.netease.youliao.newsfeeds.core.AppContext;
import com.netease.youliao.newsfeeds.model.ad.AdResponse;

public class YtgSingleAdRequest extends BaseRequest{

    public YtgSingleAdRequest(String appId, String category) {
        super(AppContext.getInstance().getApiConfig());
        params.put("appId", appId);
        params.put("platform", AppConstants.PLATFORM_CODE);
        params.put("imei", AppContext.getInstance().getImei());
        params.put("androidId", AppContext.getInstance().getAndroidId());
        params.put("networkStatus", AppContext.getInstance().getNetworkStatus());
        String mac = AppContext.getInstance().getBssid();
        // bssid is present only while Wi-Fi is connected, so the param set differs between Wi-Fi
        // and other networks.
        if (AppContext.getInstance().isWifiConnected()) {
            params.put("bssid", mac);
        }
        params.put("la", AppContext.getInstance().getLatitude());
        params.put("lo", AppContext.getInstance().getLongitude());
        params.put("gpsTimestamp", AppContext.getInstance().getGpsTimestamp());
        params.put("category", category);
    }

    @Override
    public Class getResponseClass() {
        return AdResponse.class;
    }

    @Override
    public String getPath() {
        return "api/v1/ad/ytg/single";
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
