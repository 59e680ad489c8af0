/*
 * Signed GET to api/v1/info/related for articles related to infoid and infotype, with scene fixed
 * to "r", parsed as NNFNews.
 */
package com.netease.youliao.newsfeeds.request;

import com.netease.youliao.newsfeeds.model.NNFNews;

public class RelatedNewsRequest extends BaseRequest {

    public RelatedNewsRequest(String appkey, String userid, String deviceid, double longitude, double latitude,
                              String infoid, String infotype) {
        super();
        params.put("appkey", appkey);
        params.put("userid", userid);
        params.put("deviceid", deviceid);
        params.put("scene", "r");
        // Same rule as the news list: both coordinates must exceed 0.00001 in magnitude or neither
        // is sent, so a latitude of 0 drops both.
        if (Math.abs(longitude) > 0.00001 && Math.abs(latitude) > 0.00001) {
            params.put("longitude", longitude);
            params.put("latitude", latitude);
        }
        params.put("infoid", infoid);
        params.put("infotype", infotype);
        // Signing last keeps every param, including the optional coordinates, in the signed text.
        addSignature(params);
    }

    @Override
    public Class getResponseClass() {
        return NNFNews.class;
    }

    @Override
    public String getPath() {
        return "api/v1/info/related";
    }

    @Override
    public String getMethod() {
        return "GET";
    }

}
