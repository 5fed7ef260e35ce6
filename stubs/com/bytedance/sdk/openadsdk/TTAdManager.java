/** Stand-in for the Pangle/CSJ ad SDK (not served by any registry here): an ad service that never has an ad. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    /** Every load answers "no ad" (code 20001) at once through the listener's error callback. */
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative() {
            @Override
            public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
                listener.onSplashLoadFail(new CSJAdError(20001, "no ad"));
            }

            @Override
            public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
                listener.onError(20001, "no ad");
            }

            @Override
            public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
                listener.onError(20001, "no ad");
            }

            @Override
            public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
                listener.onError(20001, "no ad");
            }
        };
    }
}
