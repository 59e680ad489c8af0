/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 (com.netease.youliao.newsfeeds, not served
 * by any registry): an ordered list of header name/value pairs.
 */
package com.netease.youliao.newsfeeds.http.core;

import java.util.ArrayList;
import java.util.List;

public final class Headers {
    private final String[] namesAndValues;

    private Headers(List<String> namesAndValues) {
        this.namesAndValues = namesAndValues.toArray(new String[0]);
    }

    public int size() {
        return namesAndValues.length / 2;
    }

    public String name(int index) {
        return namesAndValues[index * 2];
    }

    public String value(int index) {
        return namesAndValues[index * 2 + 1];
    }

    /**
     * The last value given for the name, compared without case, or null.
     */
    public String get(String name) {
        for (int i = namesAndValues.length - 2; i >= 0; i -= 2) {
            if (name.equalsIgnoreCase(namesAndValues[i])) {
                return namesAndValues[i + 1];
            }
        }
        return null;
    }

    public static final class Builder {
        private final List<String> namesAndValues = new ArrayList<>();

        public Builder add(String name, String value) {
            if (name == null || value == null) {
                throw new NullPointerException("header name or value == null");
            }
            namesAndValues.add(name);
            namesAndValues.add(value);
            return this;
        }

        public Headers build() {
            return new Headers(namesAndValues);
        }
    }
}
