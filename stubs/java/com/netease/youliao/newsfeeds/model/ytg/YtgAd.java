/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 (com.netease.youliao.newsfeeds, not served
 * by any registry): one ad from the ytg ad server. monitors and materials are JSON arrays kept
 * as text and read when the ad is converted.
 */
package com.netease.youliao.newsfeeds.model.ytg;

import com.alibaba.fastjson.annotation.JSONField;

public class YtgAd {
    private String title;
    private String description;
    private int type;
    private String landingUrl;
    private String monitorsJson;
    private String materialsJson;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    @JSONField(name = "monitors")
    public String getMonitorsJson() {
        return monitorsJson;
    }

    @JSONField(name = "monitors")
    public void setMonitorsJson(String monitorsJson) {
        this.monitorsJson = monitorsJson;
    }

    @JSONField(name = "materials")
    public String getMaterialsJson() {
        return materialsJson;
    }

    @JSONField(name = "materials")
    public void setMaterialsJson(String materialsJson) {
        this.materialsJson = materialsJson;
    }
}
