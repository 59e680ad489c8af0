package com.alretra.help.utils;

import java.util.regex.Pattern;

/**
 * Text checks and formatting shared by the screens.
 */
public class StringUtils {

    /**
     * A mainland mobile number: 11 digits starting with 1 and then 3 to 9.
     */
    private static final Pattern PHONE_NUMBER = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Makes an image or page address absolute: "img.example/a.png" becomes
     * "http://img.example/a.png" and "//img.example/a.png" becomes "http://img.example/a.png".
     * Addresses that already have a scheme, and null or empty ones, come back unchanged.
     */
    public static String addHttpPrefix(String url) {
        if (url == null || url.isEmpty()) {
            return url;
        }
        String lower = url.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            return url;
        }
        if (url.startsWith("//")) {
            return "http:" + url;
        }
        return "http://" + url;
    }

    /**
     * True for null, empty and whitespace-only text.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isPhoneNumber(String text) {
        return text != null && PHONE_NUMBER.matcher(text.trim()).matches();
    }

    /**
     * Date and time of a millisecond timestamp, for example "2018-05-04 13:07".
     */
    public static String formatDateTime(long millis) {
        return TimeUtils.formatDate(millis, "yyyy-MM-dd HH:mm");
    }
}
