/*
 * Signed POST to api/v1/dataupload/action that uploads event records as a JSON string under
 * "actions". It uses the event config and expects NNFEventReturn.
 */
package com.netease.youliao.newsfeeds.request;

import com.netease.youliao.newsfeeds.core.AppContext;
import com.netease.youliao.newsfeeds.http.request.HttpCharset;
import com.netease.youliao.newsfeeds.model.NNFEventRecord;
import com.netease.youliao.newsfeeds.model.NNFEventReturn;
import com.netease.youliao.newsfeeds.remote.reflect.NNFJsonUtils;

public class EventUploadRequest extends BaseRequest {

    /**
     * Kept on the request only; it is not added to the body here.
     */
    public int type;

    public EventUploadRequest(int type, String appkey, NNFEventRecord[] events) {
        super(AppContext.getInstance().getEventConfig());
        this.type = type;
        body.put("appkey", appkey);
        // Signing before "actions" is added means the signature covers only appkey and timestamp.
        addSignature(body);
        // The events are serialized to one JSON string first, so the body holds them as a single
        // string value.
        body.put("actions", NNFJsonUtils.toJson(events));
    }

    @Override
    public Class getResponseClass() {
        return NNFEventReturn.class;
    }

    @Override
    public String getPath() {
        return "api/v1/dataupload/action";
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
