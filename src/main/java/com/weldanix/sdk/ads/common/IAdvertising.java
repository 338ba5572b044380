/*
 * One setup call takes a key and a callback per ad kind; the other calls show ads, report
 * readiness, toggle the banner or give the country.
 */
package com.weldanix.sdk.ads.common;

/**
 * The ads backend as the game calls it.
 */
public interface IAdvertising {
    void initalize(String apiKey, AdsCallback rewardCallback, AdsCallback interstitialCallback, AdsCallback bannerCallback);
    void showRewardAds(String position);
    boolean isReadyRewardAd();
    void showInterstitialAds(String position);
    boolean isReadyInterstitial();
    void showBanner();
    void hideBanner();
    String getCountry();
}
