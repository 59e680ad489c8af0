/*
 * GET to a caller-chosen host and path, using the config from AppContext.getHttpConfig(url) and
 * parsing the reply as InMobiRequest. The constructor adds no params and no signature.
 */
package com.netease.youliao.newsfeeds.request;

import com.netease.youliao.newsfeeds.core.AppContext;
import com.netease.youliao.newsfeeds.model.inmobi.InMobiRequest;

public class CustomPathRequest extends BaseRequest{
    private String path;

    public CustomPathRequest(String url, String path){
        super(AppContext.getInstance().getHttpConfig(url));
        this.path = path;
    }

    @Override
    public Class getResponseClass() {
        return InMobiRequest.class;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
