/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 (com.netease.youliao.newsfeeds, not served
 * by any registry): the media type of a request or response body, parsed from a Content-Type value.
 */
package com.netease.youliao.newsfeeds.http.core;

import java.nio.charset.Charset;
import java.util.Locale;

public final class MediaType {
    private final String mediaType;
    private final String charset;

    private MediaType(String mediaType, String charset) {
        this.mediaType = mediaType;
        this.charset = charset;
    }

    /**
     * Parses "type/subtype; charset=x". Returns null for a null value or one without a slash, for
     * example the method name "GET".
     */
    public static MediaType parse(String value) {
        if (value == null) {
            return null;
        }
        String[] parts = value.split(";");
        String type = parts[0].trim();
        if (type.indexOf('/') <= 0 || type.endsWith("/")) {
            return null;
        }
        String charset = null;
        for (int i = 1; i < parts.length; i++) {
            String parameter = parts[i].trim();
            int eq = parameter.indexOf('=');
            if (eq > 0 && "charset".equalsIgnoreCase(parameter.substring(0, eq).trim())) {
                charset = parameter.substring(eq + 1).trim().replace("\"", "");
            }
        }
        return new MediaType(value.trim(), charset);
    }

    /**
     * The charset named by the type, or null when it names none or one this runtime lacks.
     */
    public Charset charset() {
        if (charset == null) {
            return null;
        }
        try {
            return Charset.forName(charset.toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return mediaType;
    }
}
