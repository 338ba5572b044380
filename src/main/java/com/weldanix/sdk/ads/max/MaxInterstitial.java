package com.weldanix.sdk.ads.max;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.weldanix.sdk.ads.common.AdsCallback;
import com.unity3d.player.UnityPlayer;

/**
 * MAX interstitial ad. It forwards load and revenue events to the AdsCallback, and loads the next
 * ad once one is hidden or fails to display.
 */
class MaxInterstitial implements MaxAdListener {

    private AdsCallback _adsCallback;
    private MaxInterstitialAd _interstitialAd;

    /**
     * True from load() until MAX reports the load done or failed; while it is set, load() returns
     * at once.
     */
    private boolean _isLoading;
    private boolean _useAPS;

    MaxInterstitial(AdsCallback callback, String adUnitId) {

        _adsCallback = callback;
        _isLoading = false;
        _useAPS = false;

        // The ad is tied to the activity that is current when this object is built.
        _interstitialAd = new MaxInterstitialAd(adUnitId, UnityPlayer.currentActivity);
        _interstitialAd.setListener(this);
        // Impressions come through this revenue listener, not through the ad listener.
        _interstitialAd.setRevenueListener(this::onAdRevenuePaid);
    }

    public MaxInterstitial useAPS(boolean isUseAps) {
        _useAPS = isUseAps;
        return this;
    }

    /**
     * Every load first asks APS for an interstitial bid. The APS result is attached only when
     * _useAPS is set, and MAX loads in either case. One load runs at a time.
     */
    public void load() {
        // A call during a load is dropped, not queued, so a reload from onAdHidden or
        // onAdDisplayFailed does nothing while one runs.
        if (_isLoading) {
            return;
        }

        _isLoading = true;
        ApsAdapter.getInstance().loadInterstitial(new ApsAdapter.CallBack() {
            @Override
            public void onFailure(Object code) {
                // Something went wrong with APS, fallback to MAX SDK mediation ads
                if (_useAPS) {
                    _interstitialAd.setLocalExtraParameter("amazon_ad_error", code);
                }

                _interstitialAd.loadAd();
            }

            @Override
            public void onSuccess(Object response) {
                // With APS off the bid is still requested, but its answer is not attached.
                if (_useAPS) {
                    _interstitialAd.setLocalExtraParameter("amazon_ad_response", response);
                }
                _interstitialAd.loadAd();
            }
        });
    }

    public boolean isReady() {
        return _interstitialAd.isReady();
    }

    /**
     * The position becomes the MAX placement, so the impression carries it.
     */
    public void show(String position) {
        _interstitialAd.showAd(position);
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        _isLoading = false;
        // The network is always reported as "max", whichever network filled the ad.
        _adsCallback.onAdLoaded("max");
    }

    /**
     * This only clears the flag. This class does not retry, so the next load() call starts over.
     */
    @Override
    public void onAdLoadFailed(String adUnitId, MaxError maxError) {
        _isLoading = false;
        Log.d("MaxInterstitial", "load failed: " + adUnitId);
    }

    private void onAdRevenuePaid(MaxAd ad) {
        // A null ad is dropped, so the game never hears an impression without ad data.
        if (ad == null) {
            return;
        }

        _adsCallback.onImpression(MaxBanner.impressionRecord(ad, "interstitial", "DefaultInterstitial"));
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {

    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {

    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        load();
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        // This goes through load(), so nothing new starts if a load is already running.
        load();
    }
}
