/*
 * Stand-in for Sohu Changyan comments (com.sohu.cyan.android.sdk, not served by any registry):
 * the comment's new count of likes (DING) or dislikes (CAI) after an action.
 */
package com.sohu.cyan.android.sdk.http.response;

public class CommentActionResp {
    public int count;
}
