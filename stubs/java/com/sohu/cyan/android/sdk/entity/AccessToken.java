/*
 * Stand-in for Sohu Changyan comments (com.sohu.cyan.android.sdk, not served by any registry):
 * the token of a signed-in user.
 */
package com.sohu.cyan.android.sdk.entity;

public class AccessToken {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
