package com.applovin.mediation.ads;

import android.app.Activity;

/** Stand-in for AppLovin MAX's interstitial ad. */
public class MaxInterstitialAd extends MaxAdBase {
    public MaxInterstitialAd(String adUnitId, Activity activity) {
        super(adUnitId);
    }
}
