package com.applovin.mediation.ads;

import android.app.Activity;

/** Stand-in for AppLovin MAX's rewarded ad: showing it also rewards the user. */
public class MaxRewardedAd extends MaxAdBase {
    private MaxRewardedAd(String adUnitId) {
        super(adUnitId);
    }

    /**
     * Returns a new object on each call here. MAX reuses one per ad unit.
     */
    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return new MaxRewardedAd(adUnitId);
    }
}
