/*
 * POST to inmobi/showad/v3.1 through the ad config with an explicit JSON Content-Type, asking for
 * num native ads. The app, device, user and ext objects go into the body as given, and the reply
 * is read as InMobiResponse. No signature is added.
 */
package com.netease.youliao.newsfeeds.request;

import com.alibaba.fastjson.JSONObject;
import com.netease.youliao.newsfeeds.core.AppContext;
import com.netease.youliao.newsfeeds.http.request.HttpCharset;
import com.netease.youliao.newsfeeds.model.inmobi.App;
import com.netease.youliao.newsfeeds.model.inmobi.Device;
import com.netease.youliao.newsfeeds.model.inmobi.Ext;
import com.netease.youliao.newsfeeds.model.inmobi.InMobiResponse;
import com.netease.youliao.newsfeeds.model.inmobi.User;

public class InMobiAdRequest extends BaseRequest{

    public InMobiAdRequest(App app, Device device, Ext ext, User user, int num) {
        super(AppContext.getInstance().getAdConfig());
        headers.put("Content-Type", "application/json");
        body.put("app", app);
        body.put("device", device);
        // The "imp" object is built by hand: native layout 0, secure 0, trackers of type
        // "url_ping", and the ad count under imp.ext.ads. For example, num 3 gives "ext":{"ads":3}
        // inside imp.
        JSONObject imp = new JSONObject();
        JSONObject nativeObject = new JSONObject();
        nativeObject.put("layout", 0);
        imp.put("native", nativeObject);
        imp.put("secure", 0);
        imp.put("trackertype", "url_ping");
        JSONObject impExt = new JSONObject();
        impExt.put("ads", num);
        imp.put("ext", impExt);
        body.put("imp", imp);
        body.put("user", user);
        body.put("ext", ext);
    }

    @Override
    public Class getResponseClass() {
        return InMobiResponse.class;
    }

    @Override
    public String getPath() {
        return "inmobi/showad/v3.1";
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
