/*
 * Stand-in for Sohu Changyan comments (com.sohu.cyan.android.sdk, not served by any registry):
 * the settings register takes: how many latest and hot comments a topic load returns, and their
 * order.
 */
package com.sohu.cyan.android.sdk.api;

public class Config {
    public UiConfig ui = new UiConfig();
    public CommentConfig comment = new CommentConfig();

    public static class UiConfig {
        /** "time_asc" lists the oldest comments first, anything else the newest first. */
        public String order = "time";
    }

    public static class CommentConfig {
        /** Comments on the first page of a topic. */
        public int latestsize = 10;
        /** Most liked comments returned beside them. */
        public int hotssize = 3;
    }
}
