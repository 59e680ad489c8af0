/*
 * Stand-in for Sohu Changyan comments (com.sohu.cyan.android.sdk, not served by any registry):
 * one comment of a topic. reply_id is the comment it answers, 0 for a comment on the topic
 * itself.
 */
package com.sohu.cyan.android.sdk.entity;

public class Comment {
    public long comment_id;
    public String content;
    /** Milliseconds since the epoch. */
    public long create_time;
    public Passport passport;
    public long reply_id;
    public int reply_count;
    public int support_count;
    public int oppose_count;
}
