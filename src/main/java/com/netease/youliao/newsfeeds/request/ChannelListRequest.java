/*
 * Signed GET to api/v1/channel/list for the given appkey, platform and app version, parsed as
 * NNFChannels.
 */
package com.netease.youliao.newsfeeds.request;

import com.netease.youliao.newsfeeds.core.AppConstants;
import com.netease.youliao.newsfeeds.model.NNFChannels;
import com.netease.youliao.newsfeeds.utils.DeviceInfoUtils;

public class ChannelListRequest extends BaseRequest{
    public ChannelListRequest(String appkey) {
        super();
        params.put("appkey", appkey);
        params.put("platform", AppConstants.PLATFORM);
        params.put("version", DeviceInfoUtils.getAppVersion());
        // Called after every param is set, so all of them are covered by the signature.
        addSignature(params);
    }

    @Override
    public Class getResponseClass() {
        return NNFChannels.class;
    }

    @Override
    public String getPath() {
        return "api/v1/channel/list";
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
