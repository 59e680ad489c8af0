/*
 * Stand-in for Sohu Changyan comments (com.sohu.cyan.android.sdk, not served by any registry):
 * why a comment request failed, with a code and a message for the user.
 */
package com.sohu.cyan.android.sdk.exception;

public class CyanException extends Exception {
    public int error_code;
    public String error_msg;

    public CyanException(int errorCode, String errorMsg) {
        super(errorMsg);
        this.error_code = errorCode;
        this.error_msg = errorMsg;
    }
}
