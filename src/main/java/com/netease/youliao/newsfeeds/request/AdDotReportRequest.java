/*
 * Builds a POST report to api/v1/dot/ytg whose JSON body carries device identifiers, network
 * state, an operation code and a monitor URL, and reads the reply as a plain String. Nothing is
 * signed here. BaseRequest.getBody serializes the body map to JSON using the UTF-8 charset this
 * class returns.
 */
package com.netease.youliao.newsfeeds.request;

import com.netease.youliao.newsfeeds.core.AppConstants;
import com.netease.youliao.newsfeeds.core.AppContext;
import com.netease.youliao.newsfeeds.http.request.HttpCharset;

public class AdDotReportRequest extends BaseRequest{

    public AdDotReportRequest(String imei, String android_id, String mac_address, String appName,
                              String netType, int code, String url) {
        super(AppContext.getInstance().getApiConfig());
        // Integer division turns milliseconds into whole seconds, so 1500 ms becomes 1.
        body.put("showTime", System.currentTimeMillis()/1000);
        body.put("platform", AppConstants.PLATFORM_TYPE);
        body.put("imei", imei);
        body.put("androidId", android_id);
        body.put("mac", mac_address);
        body.put("appName", appName);
        body.put("model", AppConstants.DEVICE_MODEL);
        body.put("netStatus", netType);
        body.put("op", code);
        body.put("monitorUrl", url);
    }

    @Override
    public Class getResponseClass() {
        return String.class;
    }

    @Override
    public String getPath() {
        return "api/v1/dot/ytg";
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
