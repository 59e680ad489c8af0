package com.alretra.help.utils;

import com.alretra.help.bean.CityInfo;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses the app's bundled JSON files.
 */
public class JsonUtils {

    /**
     * The area tree of streets.json: a JSON array of provinces, each holding its children. Empty
     * or unreadable text gives an empty list.
     */
    public static List<CityInfo> parseCityList(String json) {
        if (StringUtils.isBlank(json)) {
            return new ArrayList<>();
        }
        try {
            List<CityInfo> list = new Gson().fromJson(json, new TypeToken<List<CityInfo>>() {
            }.getType());
            return list == null ? new ArrayList<CityInfo>() : list;
        } catch (JsonParseException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
