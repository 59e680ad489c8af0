/*
 * Signed GET to api/v1/info/list for a page of num articles in one channel and scene, parsed as
 * NNFNews. It adds device model, network type, carrier and app version from DeviceInfoUtils, plus
 * an optional last-deliver id and optional coordinates.
 */
package com.netease.youliao.newsfeeds.request;

import com.netease.youliao.newsfeeds.core.AppConstants;
import com.netease.youliao.newsfeeds.core.AppContext;
import com.netease.youliao.newsfeeds.model.NNFNews;
import com.netease.youliao.newsfeeds.utils.DeviceInfoUtils;

public class NewsListRequest extends BaseRequest {
    public NewsListRequest(String appkey, String userid, String deviceid, int platform, String channelId, int num, String scene,
                           int group, double longitude, double latitude, long lastDeliverId) {
        super();
        params.put("appkey", appkey);
        params.put("userid", userid);
        params.put("deviceid", deviceid);
        params.put("platform", platform);
        params.put("channelid", channelId);
        params.put("num", num);
        params.put("scene", scene);
        params.put("group", group);
        // lastDeliverId is sent only when it is positive and the group is GROUP_LAST_DELIVER; for
        // any other group it is ignored.
        if (lastDeliverId > 0 && group == AppConstants.GROUP_LAST_DELIVER) {
            params.put("lastDeliverId", lastDeliverId);
        }
        // Coordinates are sent only as a pair, and only when both are farther than 0.00001 from
        // zero. (120.1, 30.2) is sent, while (120.1, 0) sends neither value.
        if (Math.abs(longitude) > 0.00001 && Math.abs(latitude) > 0.00001) {
            params.put("longitude", longitude);
            params.put("latitude", latitude);
        }
        params.put("deviceModel", DeviceInfoUtils.getDeviceModel());
        params.put("networkType", DeviceInfoUtils.getNetworkType(AppContext.getInstance().getContext()));
        params.put("carrier", DeviceInfoUtils.getCarrier(AppContext.getInstance().getContext()));
        params.put("version", DeviceInfoUtils.getAppVersion());
        // Must stay after every optional param, or those params would be left out of the
        // signature.
        addSignature(params);
    }

    @Override
    public Class getResponseClass() {
        return NNFNews.class;
    }

    @Override
    public String getPath() {
        return "api/v1/info/list";
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
