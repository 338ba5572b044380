/*
 * Shows a MAX banner pinned to the bottom of the Unity activity's content frame, optionally backed
 * by an APS bid. The constructor grabs the content FrameLayout and posts creation of the MaxAdView
 * to the UI thread. load asks ApsAdapter for a banner bid and then calls MaxAdView.loadAd,
 * attaching the APS response or error as a local extra only when APS use is on. show and hide
 * record the wanted visibility in _visible and apply it on the UI thread, and onAdLoaded reapplies
 * it so a banner that finishes loading while hidden stays hidden. Revenue events become impression
 * records passed to the AdsCallback.
 */
package com.weldanix.sdk.ads.max;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.weldanix.sdk.ads.common.AdsCallback;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

class MaxBanner implements MaxAdViewAdListener {

    private AdsCallback _adsCallback;
    private MaxAdView _adView;
    private FrameLayout _rootLayout;

    /**
     * Set by load before the APS request; while it is true, later load calls return at once.
     */
    private boolean _isLoading;
    /**
     * Wanted visibility, written by show and hide on the caller's thread and read by the UI-thread
     * runnables that apply it.
     */
    private boolean _visible;
    private boolean _useAPS;

    private String _adUnitId;

    MaxBanner(AdsCallback callback, String adsUnitId) {

        _adUnitId = adsUnitId;
        _adsCallback = callback;
        // android.R.id.content is the activity's content container; if it is not a FrameLayout,
        // _rootLayout stays null and load does nothing.
        View v = UnityPlayer.currentActivity.findViewById(android.R.id.content);
        if (v instanceof FrameLayout) {
            _rootLayout = (FrameLayout) v;
        }

        _isLoading = false;
        _useAPS = false;
        _visible = false;
        _adView = null;

        // Creation is posted to the UI thread, so _adView can still be null right after the
        // constructor returns; a load call in that window returns without loading.
        createBannerAd();
    }

    /**
     * Returns this so the flag can be set in a chain after construction.
     */
    public MaxBanner useAPS(boolean isUseAps) {
        _useAPS = isUseAps;
        return this;
    }

    private void createBannerAd() {

        UnityPlayer.currentActivity.runOnUiThread(()->{
            if (_adView == null) {
                _adView = new MaxAdView(_adUnitId, UnityPlayer.currentActivity.getApplicationContext());

                // Stretch to the width of the screen
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, UnityPlayer.currentActivity.getResources().getDimensionPixelSize(R.dimen.banner_height), Gravity.BOTTOM);
                _adView.setLayoutParams(layoutParams);
                _adView.setListener(this);
                _adView.setRevenueListener(this::onAdRevenuePaid);

                // Index 1 inserts the banner after the first existing child so it draws above it;
                // the content frame must already hold at least one child or addView throws.
                _rootLayout.addView(_adView, 1, layoutParams);
            }
        });
    }

    public void load() {
        if (_rootLayout == null) {
            return;
        }
        if (_adView == null) {
            return;
        }
        if (_isLoading) {
            return;
        }

        _isLoading = true;
        // The APS call is made whether or not _useAPS is set; the flag only decides whether its
        // result is handed to MAX.
        ApsAdapter.getInstance().loadBanner(new ApsAdapter.CallBack() {
            @Override
            public void onFailure(Object code) {
                // Something went wrong with APS, fallback to MAX SDK mediation ads
                if (_useAPS) {
                    _adView.setLocalExtraParameter("amazon_ad_error", code);
                }

                _adView.loadAd();
            }

            @Override
            public void onSuccess(Object response) {
                if (_useAPS) {
                    // The APS response must be set as a local extra before loadAd so it takes part
                    // in this MAX request.
                    _adView.setLocalExtraParameter("amazon_ad_response", response);
                }
                _adView.loadAd();
            }
        });
    }

    public int dip2px(float dpValue) {
        final float scale = UnityPlayer.currentActivity.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: at density 2.75, 10 dp gives 27.5, plus 0.5 is 28.0, cast
        // to 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public void show(boolean isReady) {
        if (_visible){
            return;
        }
        // isReady false, as MaxSDK passes before the AppLovin SDK is initialized, marks the banner
        // visible without loading and leaves the load to a later call.
        if (isReady) {
            load();
        }
        // Set before showImpl posts its runnable, which reads _visible only when it runs.
        _visible = true;
        showImpl();
    }

    public void hide() {
        if (!_visible) {
            return;
        }
        _visible = false;
        hideImpl();
    }


    private void showImpl() {

        UnityPlayer.currentActivity.runOnUiThread(()->{
            if (_adView == null) {
                return;
            }
            _adView.setVisibility(_visible ? View.VISIBLE : View.GONE);
        });
    }

    private void hideImpl() {

        UnityPlayer.currentActivity.runOnUiThread(()->{
            if (_adView == null) {
                return;
            }
            _adView.setVisibility(_visible ? View.VISIBLE : View.GONE);
        });

    }

    /**
     * Removes the view from the layout before destroying it, then nulls _adView so later UI
     * runnables and load calls skip it.
     */
    private void destroy() {

        UnityPlayer.currentActivity.runOnUiThread(()->{
            if (_rootLayout == null) {
                return;
            }
            if (_adView == null) {
                return;
            }

            _rootLayout.removeView(_adView);

            _adView.destroy();
            _adView = null;
        });
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {

        // Visibility is reapplied here because a load may finish after hide was called.
        UnityPlayer.currentActivity.runOnUiThread(()->{

            if (_adView != null){
                _adView.setVisibility(_visible ? View.VISIBLE : View.GONE);
            }
        });

        _adsCallback.onAdLoaded("max");
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError maxError) {
        // Only logged; no retry or callback follows a failed load.
        Log.d("MaxBanner", "load failed: " + adUnitId);
    }

    private void onAdRevenuePaid(MaxAd ad) {
        if (ad == null) {
            return;
        }

        // Impressions are reported from the revenue event rather than onAdDisplayed, so each
        // record carries the revenue MAX reported.
        _adsCallback.onImpression(impressionRecord(ad, "banner", "DefaultBanner"));
    }

    /**
     * Builds a fixed-key impression record. Null fields from MAX are replaced with placeholder
     * strings so every key is always present. All three ad kinds use it.
     */
    static Map<String, Object> impressionRecord(MaxAd ad, String adUnit, String defaultPlacement) {
        // Only Placement, AdNetwork, InstanceId, Revenue and Precision come from the ad and AdUnit
        // from the argument; every other key holds a fixed constant.
        Map<String, Object> dict = new HashMap<>();

        dict.put("AuctionId", "AuctionId");

        dict.put("AdUnit", adUnit);
        dict.put("AB", "empty");
        dict.put("SegmentName", "empty");
        dict.put("Placement", ad.getPlacement() == null ? defaultPlacement : ad.getPlacement());
        dict.put("AdNetwork", ad.getNetworkName() == null ? "DefaultNetwork" : ad.getNetworkName());
        dict.put("InstanceName", "max");
        dict.put("InstanceId", ad.getAdUnitId() == null ? "0000000" : ad.getAdUnitId());
        // Revenue is stored as the double from MAX, while LifetimeRevenue and EncryptedCPM are the
        // string "0", so consumers see mixed value types.
        dict.put("Revenue", ad.getRevenue());
        dict.put("Precision", ad.getRevenuePrecision() == null ? "empty" : ad.getRevenuePrecision());
        dict.put("LifetimeRevenue", "0");
        dict.put("EncryptedCPM", "0");

        return dict;
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {

    }

    @Override
    public void onAdExpanded(MaxAd maxAd) {

    }

    @Override
    public void onAdCollapsed(MaxAd maxAd) {

    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {

    }

    @Override
    public void onAdHidden(MaxAd maxAd) {

    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {

    }
}
