/*
 * Stand-in for Umeng push (the served com.umeng.umsdk build is Dalvik-only bytecode that the JVM
 * refuses): a push service, not rebuilt. Registering gives this installation a device token, as
 * the push service would; no message ever arrives.
 */
package com.umeng.message;

import android.content.Context;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;
    private String registrationId = "";

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void register(IUmengRegisterCallback callback) {
        if (registrationId.isEmpty()) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
        }
        callback.onSuccess(registrationId);
    }

    public void onAppStart() {
    }

    public String getRegistrationId() {
        return registrationId;
    }
}
