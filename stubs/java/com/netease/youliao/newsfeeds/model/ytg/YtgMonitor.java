/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 (com.netease.youliao.newsfeeds, not served
 * by any registry): an address the ytg server wants told when its ad is shown or clicked.
 */
package com.netease.youliao.newsfeeds.model.ytg;

import java.io.Serializable;

public class YtgMonitor implements Serializable {
    private static final long serialVersionUID = 1L;

    /** "ytg.inter" for the SDK's own report through api/v1/dot/ytg. */
    private String type;
    private String url;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
