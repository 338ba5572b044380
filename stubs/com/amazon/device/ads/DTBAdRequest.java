package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for an Amazon APS bid request: it answers on the main thread, failing when no app key
 * was registered or a size has no slot, else with a bid for the requested sizes.
 */
public class DTBAdRequest {
    private DTBAdSize[] _sizes = new DTBAdSize[0];

    public void setSizes(DTBAdSize... sizes) {
        _sizes = sizes;
    }

    /**
     * Answers locally in this stub. APS asks its bid servers.
     */
    public void loadAd(DTBAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (AdRegistration.appKey == null) {
                callback.onFailure(new AdError("no app key registered"));
                return;
            }
            for (DTBAdSize size : _sizes) {
                if (size.slotUUID == null || size.slotUUID.isEmpty()) {
                    callback.onFailure(new AdError("no slot for " + size.width + "x" + size.height));
                    return;
                }
            }
            callback.onSuccess(new DTBAdResponse(_sizes));
        });
    }
}
