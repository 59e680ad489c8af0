/*
 * Stand-in for Umeng push (the served com.umeng.umsdk build is Dalvik-only bytecode that the JVM
 * refuses): the answer to a push registration.
 */
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
