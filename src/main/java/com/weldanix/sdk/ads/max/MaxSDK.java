/*
 * Implements the app's advertising interface on top of AppLovin MAX for rewarded, interstitial and
 * banner ads. initalize reads whether APS is enabled and starts ApsAdapter, applies the PubMatic
 * app info, creates the three ad objects, starts the AppLovin SDK, and finally registers itself
 * for lifecycle events. The SDK initialization listener sets _isInitialized and loads rewarded and
 * interstitial ads, plus the banner when showBanner was called earlier. Show and readiness calls
 * go to the ad objects, doing nothing or answering false while they are null.
 */
package com.weldanix.sdk.ads.max;

import android.app.Activity;
import android.content.Context;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.weldanix.sdk.ads.common.AdsCallback;
import com.weldanix.sdk.ads.common.IAdvertising;
import com.weldanix.sdk.framework.ILifeCycle;
import com.weldanix.sdk.framework.LifeCycle;
import com.unity3d.player.UnityPlayer;

public class MaxSDK extends ILifeCycle implements IAdvertising {

    private static final String TAG = "MaxSDK";

    /**************** Ad Objects ****************/
    private MaxRewardAds _rewardAds;
    private MaxInterstitial _interstitialAds;
    private MaxBanner _banner;

    /**************** Controller ****************/
    private boolean _isUseApsAdapter = false;
    /**
     * Set only in the SDK initialization listener; showBanner uses it to decide whether the banner
     * can load now.
     */
    private boolean _isInitialized = false;
    /**
     * Remembers a showBanner call made before initialization so the listener can load the banner
     * once the SDK is ready.
     */
    private boolean _autoLoadBanner = false;
    /**
     * Empty means the country is not known yet; getCountry repeats the lookup while it stays
     * empty.
     */
    private String _country = "";

    @Override
    public void initalize(String apiKey, AdsCallback rewardCallback, AdsCallback interstitialCallback, AdsCallback bannerCallback) {

        // initialize amazon APS when enabled
        _isUseApsAdapter = UnityPlayer.currentActivity.getString(R.string.use_aps).equals("1");
        if (_isUseApsAdapter) {
            // Started before any ad object exists, so the slot UUIDs are set before the first APS
            // request.
            ApsAdapter.getInstance().initialize();
        }

        // pubmatic config
        PubmaticConfiguration.config();

        // initialize applovin max
        initializeMax(rewardCallback, interstitialCallback, bannerCallback);

        // Registers for lifecycle callbacks, whose handlers in this class are all empty.
        LifeCycle.getInstance().add(this);
    }

    private void initializeMax(AdsCallback rewardCallback, AdsCallback interstitialCallback, AdsCallback bannerCallback) {

        Activity activity = UnityPlayer.currentActivity;

        if (activity == null) {
            return;
        }

        final Context application = activity.getApplicationContext();
        String maxApiKey = activity.getString(R.string.max_app_id);

        // Consent, age and do-not-sell flags are fixed before SDK initialization; the public
        // setters below can change them later.
        AppLovinPrivacySettings.setHasUserConsent(true, application);
        AppLovinPrivacySettings.setIsAgeRestrictedUser(false, application);
        AppLovinPrivacySettings.setDoNotSell(false, application);

        // Create ad objects with their callbacks
        createAdObjects(rewardCallback, interstitialCallback, bannerCallback);

        AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder(maxApiKey, application)
                .setMediationProvider("max")
                .build();

        // Initialize the SDK with the configuration
        AppLovinSdk.getInstance(application).initialize(initConfig, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                // AppLovin SDK is initialized, start loading ads

                _isInitialized = true;
                // Loads rewarded and interstitial ads; the banner loads here only when showBanner
                // asked for it beforehand.
                load();
                if (_autoLoadBanner && _banner != null) {
                    _banner.load();
                }
            }
        });

        // Initialization completes through the listener, so this read can run before the SDK
        // finishes; getCountry looks the code up again if this leaves it empty.
        _country = AppLovinSdk.getInstance(application).getConfiguration().getCountryCode();
    }

    private void createAdObjects(AdsCallback rewardCallback, AdsCallback interstitialCallback, AdsCallback bannerCallback) {
        _rewardAds = new MaxRewardAds(rewardCallback, UnityPlayer.currentActivity.getString(R.string.max_reward_ad_unit_id));
        _rewardAds.useAPS(_isUseApsAdapter);

        _interstitialAds = new MaxInterstitial(interstitialCallback, UnityPlayer.currentActivity.getString(R.string.max_interstitial_ad_unit_id));
        _interstitialAds.useAPS(_isUseApsAdapter);

        _banner = new MaxBanner(bannerCallback, UnityPlayer.currentActivity.getString(R.string.max_banner_ad_unit_id));
        // Each object receives the APS flag after construction; the banner has already posted its
        // view creation to the UI thread by then.
        _banner.useAPS(_isUseApsAdapter);
    }

    @Override
    public void showRewardAds(String position) {
        if (_rewardAds != null) {
            _rewardAds.show(position);
        }
    }

    @Override
    public boolean isReadyRewardAd() {
        return (_rewardAds != null) && (_rewardAds.isReady());
    }

    @Override
    public void showInterstitialAds(String position) {
        if (_interstitialAds != null) {
            _interstitialAds.show(position);
        }
    }

    @Override
    public boolean isReadyInterstitial() {
        return (_interstitialAds != null) && (_interstitialAds.isReady());
    }

    @Override
    public void showBanner() {
        // Before initialization the banner is made visible without a load and the flag lets the
        // init listener start that load; afterwards show loads at once if the banner was hidden.
        if (_isInitialized == false) {
            _autoLoadBanner = true;
        }

        if (_banner != null) {
            _banner.show(_isInitialized);
        }
    }

    @Override
    public void hideBanner() {
        if (_banner != null) {
            _banner.hide();
        }
    }

    @Override
    public String getCountry() {
        // A cached non-empty code is returned without touching the SDK.
        if ("".equals(_country) == false) {
            return _country;
        }
        Activity activity = UnityPlayer.currentActivity;
        if (activity == null) {
            return "";
        }
        _country = AppLovinSdk.getInstance(activity.getApplicationContext()).getConfiguration().getCountryCode();
        return _country;
    }

    /**
     * The banner is not loaded here; it loads through showBanner or the init listener.
     */
    public void load(){
        if (_rewardAds != null){
            _rewardAds.load();
        }

        if (_interstitialAds != null){
            _interstitialAds.load();
        }
    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    /**
     * Each setter forwards to AppLovinPrivacySettings with the current activity's application
     * context, overriding the values set in initializeMax.
     */
    public void setHasUserConsent(boolean hasUserConsent) {
        AppLovinPrivacySettings.setHasUserConsent(hasUserConsent, UnityPlayer.currentActivity.getApplicationContext());
    }
    public void setIsAgeRestrictedUser(boolean isRestricted) {
        AppLovinPrivacySettings.setIsAgeRestrictedUser(isRestricted, UnityPlayer.currentActivity.getApplicationContext());
    }
    public void setDoNotSell(boolean doNotSell) {
        AppLovinPrivacySettings.setDoNotSell(doNotSell, UnityPlayer.currentActivity.getApplicationContext());
    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onBackPressed() {

    }
}
