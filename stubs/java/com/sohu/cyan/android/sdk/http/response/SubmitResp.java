/*
 * Stand-in for Sohu Changyan comments (com.sohu.cyan.android.sdk, not served by any registry):
 * the id of a comment just submitted.
 */
package com.sohu.cyan.android.sdk.http.response;

public class SubmitResp {
    public long id;
}
