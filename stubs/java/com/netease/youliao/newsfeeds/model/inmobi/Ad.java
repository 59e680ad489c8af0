/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 (com.netease.youliao.newsfeeds, not served
 * by any registry): one InMobi ad. eventTracking is a JSON object (event key to
 * {"urls":[...]}) kept as text; the listeners read it into trackingMap.
 */
package com.netease.youliao.newsfeeds.model.inmobi;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Map;

public class Ad {
    private PubContent pubContent;
    private boolean app;
    private String eventTracking;
    private Map<String, TrackingTarget> trackingMap;

    public PubContent getPubContent() {
        return pubContent;
    }

    public void setPubContent(PubContent pubContent) {
        this.pubContent = pubContent;
    }

    /** Whether the ad promotes an app download. */
    @JSONField(name = "isApp")
    public boolean isApp() {
        return app;
    }

    @JSONField(name = "isApp")
    public void setApp(boolean app) {
        this.app = app;
    }

    public String getEventTracking() {
        return eventTracking;
    }

    public void setEventTracking(String eventTracking) {
        this.eventTracking = eventTracking;
    }

    @JSONField(serialize = false, deserialize = false)
    public Map<String, TrackingTarget> getTrackingMap() {
        return trackingMap;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setTrackingMap(Map<String, TrackingTarget> trackingMap) {
        this.trackingMap = trackingMap;
    }
}
