package com.weldanix.sdk.ads.max;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.weldanix.sdk.ads.common.AdsCallback;
import com.unity3d.player.UnityPlayer;

/**
 * MAX rewarded ad. It forwards load, revenue and reward events to the AdsCallback, and loads the
 * next ad once one is hidden or fails to display.
 */
class MaxRewardAds implements MaxRewardedAdListener {

    private AdsCallback _adsCallback;
    private MaxRewardedAd _rewardedAd;

    /**
     * True from load() until MAX reports the load done or failed; while it is set, load() returns
     * at once.
     */
    private boolean _isLoading;
    private boolean _useAPS;

    MaxRewardAds(AdsCallback callback, String adUnitId) {

        _adsCallback = callback;
        _isLoading = false;
        _useAPS = false;

        // The ad is tied to the activity that is current when this object is built.
        _rewardedAd = MaxRewardedAd.getInstance(adUnitId, UnityPlayer.currentActivity);
        _rewardedAd.setListener(this);
        // Impressions come through this revenue listener, not through the ad listener.
        _rewardedAd.setRevenueListener(this::onAdRevenuePaid);
    }

    public MaxRewardAds useAPS(boolean isUseAps) {
        _useAPS = isUseAps;
        return this;
    }

    /**
     * Every load first asks APS for a video bid. The APS result is attached only when _useAPS is
     * set, and MAX loads in either case. One load runs at a time.
     */
    public void load() {
        // A call during a load is dropped, not queued, so a reload from onAdHidden or
        // onAdDisplayFailed does nothing while one runs.
        if (_isLoading) {
            return;
        }

        _isLoading = true;
        ApsAdapter.getInstance().loadVideo(new ApsAdapter.CallBack() {
            @Override
            public void onFailure(Object code) {
                // Something went wrong with APS, fallback to MAX SDK mediation ads
                if (_useAPS) {
                    _rewardedAd.setLocalExtraParameter("amazon_ad_error", code);
                }

                _rewardedAd.loadAd();
            }

            @Override
            public void onSuccess(Object response) {
                // With APS off the bid is still requested, but its answer is not attached.
                if (_useAPS) {
                    _rewardedAd.setLocalExtraParameter("amazon_ad_response", response);
                }
                _rewardedAd.loadAd();
            }
        });
    }

    public boolean isReady() {
        return _rewardedAd.isReady();
    }

    /**
     * The position becomes the MAX placement, so the impression and the reward carry it.
     */
    public void show(String position) {
        _rewardedAd.showAd(position);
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
        Log.d("MaxRewardAds", "load failed: " + adUnitId);
    }

    private void onAdRevenuePaid(MaxAd ad) {
        // A null ad is dropped, so the game never hears an impression without ad data.
        if (ad == null) {
            return;
        }

        _adsCallback.onImpression(MaxBanner.impressionRecord(ad, "reward", "DefaultReward"));
    }

    /**
     * The reward comes through the ad listener, while the impression comes through the revenue
     * listener.
     */
    @Override
    public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
        _adsCallback.onRewarded(maxAd.getPlacement());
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

    /**
     * This goes through load(), so nothing new starts if a load is already running.
     */
    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        load();
    }
}
