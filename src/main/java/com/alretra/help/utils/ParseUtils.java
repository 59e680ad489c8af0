package com.alretra.help.utils;

/**
 * Number parsing that falls back to a default instead of throwing.
 */
public class ParseUtils {
    public static double parseDouble(String text, double fallback) {
        if (text == null) {
            return fallback;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
