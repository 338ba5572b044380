package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for what AppLovin MAX's ads share: each answers on the main thread, loads unless its ad
 * unit id is empty, is ready from load to show, and comes from "APS" when an APS bid was attached.
 */
public class MaxAdBase {
    private final Handler _main = new Handler(Looper.getMainLooper());
    private final String _adUnitId;
    private final Map<String, Object> localExtraParameters = new HashMap<>();
    private MaxAdListener _listener;
    private MaxAdRevenueListener _revenueListener;
    private boolean _ready;

    MaxAdBase(String adUnitId) {
        _adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        _listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        _revenueListener = listener;
    }

    public void setLocalExtraParameter(String key, Object value) {
        localExtraParameters.put(key, value);
    }

    public boolean isReady() {
        return _ready;
    }

    private MaxAd ad(String placement) {
        // The network is picked only by whether an APS response was attached, not by any auction
        // as in the real SDK.
        return new MaxAd(_adUnitId, placement, localExtraParameters.containsKey("amazon_ad_response") ? "APS" : "AppLovin");
    }

    void load(boolean paysOnLoad) {
        _main.post(() -> {
            if (_adUnitId == null || _adUnitId.isEmpty()) {
                _listener.onAdLoadFailed(_adUnitId, new MaxError());
                return;
            }
            _ready = true;
            _listener.onAdLoaded(ad(null));
            if (paysOnLoad) {
                _revenueListener.onAdRevenuePaid(ad(null));
            }
        });
    }

    public void loadAd() {
        load(false);
    }

    /**
     * Unlike the real SDK, which shows a full-screen ad and waits for the user, this runs
     * displayed, revenue, reward and hidden back to back in one task.
     */
    public void showAd(String placement) {
        _main.post(() -> {
            MaxAd ad = ad(placement);
            if (!_ready) {
                _listener.onAdDisplayFailed(ad, new MaxError());
                return;
            }
            _ready = false;
            _listener.onAdDisplayed(ad);
            _revenueListener.onAdRevenuePaid(ad);
            if (_listener instanceof MaxRewardedAdListener) {
                ((MaxRewardedAdListener) _listener).onUserRewarded(ad, new MaxReward());
            }
            _listener.onAdHidden(ad);
        });
    }
}
