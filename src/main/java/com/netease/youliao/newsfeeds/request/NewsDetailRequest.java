/*
 * Signed GET to api/v1/info/detail that fetches one article by infoid and producer for the appkey,
 * sending platform and app version, parsed as NNFNewsDetails.
 */
package com.netease.youliao.newsfeeds.request;

import com.netease.youliao.newsfeeds.core.AppConstants;
import com.netease.youliao.newsfeeds.model.NNFNewsDetails;
import com.netease.youliao.newsfeeds.utils.DeviceInfoUtils;

public class NewsDetailRequest extends BaseRequest{
    public NewsDetailRequest(String appkey, String infoid, String producer) {
        super();
        params.put("appkey", appkey);
        params.put("infoid", infoid);
        params.put("producer", producer);
        params.put("platform", AppConstants.PLATFORM);
        params.put("version", DeviceInfoUtils.getAppVersion());
        // Called last so every param above is signed. A null infoid or producer is turned into ""
        // and left out of the signed text.
        addSignature(params);
    }

    @Override
    public Class getResponseClass() {
        return NNFNewsDetails.class;
    }

    @Override
    public String getPath() {
        return "api/v1/info/detail";
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
