/*
 * Stand-in for the GDT ad SDK (com.qq.e, an ad service not served by any registry):
 * a native ad request for one ad position. It fills no ad: every load answers onNoAD with the
 * SDK's no-fill error, later on the main thread, as the SDK answers.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class NativeAD {
    private static final int NO_AD = 5004;

    private final NativeAdListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public NativeAD(Context context, String appId, String posId, NativeAdListener listener) {
        this.listener = listener;
    }

    /** No ad is filled, so no ad's app is ever downloaded and the policy has nothing to apply to. */
    public void setDownAPPConfirmPolicy(DownAPPConfirmPolicy policy) {
    }

    public void loadAD(int count) {
        mainHandler.post(() -> listener.onNoAD(new AdError(NO_AD, "没有广告")));
    }

    public interface NativeAdListener {

        void onADLoaded(List<NativeADDataRef> list);

        void onNoAD(AdError error);

        void onADStatusChanged(NativeADDataRef adDataRef);

        void onADError(NativeADDataRef adDataRef, AdError error);
    }
}
