package com.weldanix.sdk.ads.common;

import java.util.Map;

/**
 * What the game hears of one ad kind. The game implements it and hands one in per kind.
 */
public interface AdsCallback {
    void onAdLoaded(String network);
    void onImpression(Map<String, Object> impression);
    /**
     * Gets the placement the rewarded ad was shown with, as passed to show.
     */
    void onRewarded(String position);
}
