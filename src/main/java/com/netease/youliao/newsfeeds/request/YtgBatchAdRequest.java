/*
 * POST to api/v1/ad/ytg/batch whose JSON body holds device, network and GPS data from AppContext
 * plus num location slots for one channel, answered as AdResponse. The body is not signed, and
 * getBody serializes it in UTF-8.
 */
package com.netease.youliao.newsfeeds.request;

import com.netease.youliao.newsfeeds.core.AppConstants;
import com.netease.youliao.newsfeeds.core.AppContext;
import com.netease.youliao.newsfeeds.http.request.HttpCharset;
import com.netease.youliao.newsfeeds.model.ad.AdResponse;
import com.netease.youliao.newsfeeds.model.ad.LocationInfo;

public class YtgBatchAdRequest extends BaseRequest{

    public YtgBatchAdRequest(String appId, String channel, int num) {
        super(AppContext.getInstance().getApiConfig());
        body.put("appId", appId);
        body.put("platform", AppConstants.PLATFORM_CODE);
        body.put("imei", AppContext.getInstance().getImei());
        body.put("androidId", AppContext.getInstance().getAndroidId());
        body.put("networkStatus", AppContext.getInstance().getNetworkStatus());
        // The BSSID is read every time but sent only while Wi-Fi is connected, so the body's keys
        // differ between network types.
        String mac = AppContext.getInstance().getBssid();
        if (AppContext.getInstance().isWifiConnected()) {
            body.put("bssid", mac);
        }
        body.put("la", AppContext.getInstance().getLatitude());
        body.put("lo", AppContext.getInstance().getLongitude());
        body.put("gpsTimestamp", AppContext.getInstance().getGpsTimestamp());
        // One LocationInfo per requested ad, all for the same channel: num 3 gives three entries,
        // num 0 sends an empty array, and a negative num throws NegativeArraySizeException.
        LocationInfo[] locs = new LocationInfo[num];
        for (int i = 0; i < num; i++) {
            locs[i] = new LocationInfo(channel);
        }
        body.put("locations", locs);
    }

    @Override
    public Class getResponseClass() {
        return AdResponse.class;
    }

    @Override
    public String getPath() {
        return "api/v1/ad/ytg/batch";
    }

    @Override
    public String getMethod() {
        return "POST";
    }

    @Override
    protected HttpCharset getCharset() {
        return HttpCharset.UTF_8;
    }
}
