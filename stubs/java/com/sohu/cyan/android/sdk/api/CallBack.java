/*
 * Stand-in for Sohu Changyan comments (com.sohu.cyan.android.sdk, not served by any registry):
 * the outcome of signing a user in with setAccountInfo, delivered on the main thread.
 */
package com.sohu.cyan.android.sdk.api;

import com.sohu.cyan.android.sdk.exception.CyanException;

public interface CallBack {

    void success();

    void error(CyanException e);
}
