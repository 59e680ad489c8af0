/*
 * Adds deviceId and platform headers to every request passing through the OkHttp chain, logs the
 * resulting URL, and proceeds with the rewritten request; header replaces any existing value of
 * that name.
 */
package com.alretra.help.net;

import com.apkfuns.logutils.LogUtils;
import com.alretra.help.HelpApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DeviceParamInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();

        Request newRequest = originalRequest.newBuilder()
                .header("deviceId", HelpApplication.getDeviceIdentifier())
                .header("platform", "Android")
                .build();

        LogUtils.d(newRequest.url().toString());

        return chain.proceed(newRequest);
    }
}
