/*
 * Stand-in for Sohu Changyan comments (com.sohu.cyan.android.sdk, not served by any registry):
 * one page of the comments on a topic, with the topic's id and number of comments.
 */
package com.sohu.cyan.android.sdk.http.response;

import com.sohu.cyan.android.sdk.entity.Comment;

import java.util.List;

public class TopicCommentsResp {
    public long topic_id;
    public int cmt_sum;
    /** An ArrayList. */
    public List<Comment> comments;
}
