/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 (com.netease.youliao.newsfeeds, not served
 * by any registry): JSON to and from the SDK's models, over fastjson.
 */
package com.netease.youliao.newsfeeds.remote.reflect;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.youliao.newsfeeds.utils.NNFLogUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public final class NNFJsonUtils {
    private static final String TAG = "NNFJsonUtils";

    private NNFJsonUtils() {
    }

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    /**
     * Reads an object or, for an array class such as YtgMonitor[].class, an array. Returns null
     * for empty or malformed text.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return JSON.parseObject(json, clazz);
        } catch (RuntimeException e) {
            NNFLogUtil.e(TAG, "fromJson " + clazz.getSimpleName() + " failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * Reads a JSON object whose values are all of one model, keeping the key order. Returns null
     * for empty or malformed text.
     */
    public static <V> Map<String, V> fromJsonMap(String json, Class<V> valueClass) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            JSONObject object = JSON.parseObject(json);
            Map<String, V> map = new LinkedHashMap<>();
            for (String key : object.keySet()) {
                map.put(key, object.getObject(key, valueClass));
            }
            return map;
        } catch (RuntimeException e) {
            NNFLogUtil.e(TAG, "fromJsonMap " + valueClass.getSimpleName() + " failed: " + e.getMessage());
            return null;
        }
    }
}
