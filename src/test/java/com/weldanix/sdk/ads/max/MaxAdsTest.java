/*
 * Checks the MAX plug-in through the game's calls. The ad SDK classes here answer by posting to
 * the main looper, so each test calls idle() wherever it needs those answers to have run. Each
 * test gets a fresh activity as UnityPlayer.currentActivity and a cleared ApsAdapter singleton,
 * and three Heard recorders catch what each ad kind reports.
 */
package com.weldanix.sdk.ads.max;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.pubmatic.sdk.common.OpenWrapSDK;
import com.unity3d.player.UnityPlayer;
import com.weldanix.sdk.ads.common.AdsCallback;
import com.weldanix.sdk.framework.ILifeCycle;
import com.weldanix.sdk.framework.LifeCycle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MaxAdsTest {

    /**
     * Keeps load and reward events as strings in arrival order, so a test can compare a whole
     * sequence with List.of.
     */
    static class Heard implements AdsCallback {
        final List<String> events = new ArrayList<>();
        final List<Map<String, Object>> impressions = new ArrayList<>();

        public void onAdLoaded(String network) { events.add("loaded:" + network); }
        public void onImpression(Map<String, Object> impression) { impressions.add(impression); }
        public void onRewarded(String position) { events.add("rewarded:" + position); }
    }

    private final Heard reward = new Heard(), interstitial = new Heard(), banner = new Heard();
    private final MaxSDK ads = new MaxSDK();
    private FrameLayout content;

    @Before
    public void gameStarts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(new View(activity));
        // After setContentView the plain View is child 0 of this frame, which is why the banner
        // test looks at child 1.
        content = activity.findViewById(android.R.id.content);
        UnityPlayer.currentActivity = activity;
        // Clears the APS singleton so that an initialize or a pending bid from an earlier test
        // does not carry over.
        ApsAdapter.I = null;
    }

    private void initialize() {
        ads.initalize("", reward, interstitial, banner);
    }

    private static void idle() {
        // Runs the tasks posted to the main looper, including those they post in turn, so a whole
        // init, bid and load chain ends within one call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initializeLoadsRewardAndInterstitialOnceMaxIsUp() throws Exception {
        initialize();
        // Still false, because initialization and loading only happen in posted tasks, which have
        // not run yet.
        assertFalse(ads.isReadyRewardAd());
        // These two are set before idle(), so initalize configures Pubmatic and consent
        // synchronously.
        assertEquals(new URL("https://example.com/store/your-game"), OpenWrapSDK.applicationInfo.storeURL);
        assertTrue(AppLovinPrivacySettings.hasUserConsent);
        idle();
        assertTrue(ads.isReadyRewardAd());
        assertTrue(ads.isReadyInterstitial());
        assertEquals(List.of("loaded:max"), reward.events);
    }

    @Test
    public void rewardedAdReportsImpressionAndRewardThenLoadsAgain() {
        initialize();
        idle();
        ads.showRewardAds("level_end");
        idle();
        Map<String, Object> impression = reward.impressions.get(0);
        assertEquals("reward", impression.get("AdUnit"));
        assertEquals("level_end", impression.get("Placement"));
        // APS means the load stored an APS response, which needs both a successful bid and useAPS
        // set on the rewarded ad.
        assertEquals("APS", impression.get("AdNetwork"));
        // The rewarded trace: the first load, then the reward from the show at its position, then
        // onAdHidden calls load() again and a second load arrives.
        assertEquals(List.of("loaded:max", "rewarded:level_end", "loaded:max"), reward.events);
        assertTrue(ads.isReadyRewardAd());
    }

    @Test
    public void interstitialReportsImpressionAtItsPosition() {
        initialize();
        idle();
        ads.showInterstitialAds("pause");
        idle();
        Map<String, Object> impression = interstitial.impressions.get(0);
        assertEquals("interstitial", impression.get("AdUnit"));
        assertEquals("pause", impression.get("Placement"));
    }

    @Test
    public void showWithNothingLoadedShowsNothingAndTheAdStillLoads() {
        initialize();
        // Shown before idle(), while nothing has loaded. A show that reaches MaxAdBase then finds
        // the ad not ready and reports a display failure, and that failure starts a load.
        ads.showInterstitialAds("pause");
        idle();
        assertTrue(interstitial.impressions.isEmpty());
        assertTrue(ads.isReadyInterstitial());
    }

    @Test
    public void bannerShownBeforeInitLoadsAtTheBottomAndHidesAndShowsAgain() {
        initialize();
        ads.showBanner();
        idle();
        View view = content.getChildAt(1);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        assertEquals(Gravity.BOTTOM, params.gravity);
        assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, params.width);
        assertEquals(content.getResources().getDimensionPixelSize(R.dimen.banner_height), params.height);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(List.of("loaded:max"), banner.events);
        // The banner pays revenue as it loads, before any show, so its impression has no position
        // and carries the default placement.
        assertEquals("DefaultBanner", banner.impressions.get(0).get("Placement"));
        ads.hideBanner();
        idle();
        // Hiding sets the same view to GONE instead of removing it, so the next showBanner only
        // makes it visible again.
        assertEquals(View.GONE, view.getVisibility());
        ads.showBanner();
        idle();
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    @Test
    public void bannerShownAfterInitLoadsAtOnce() {
        initialize();
        idle();
        ads.showBanner();
        idle();
        assertEquals(List.of("loaded:max"), banner.events);
    }

    @Test
    public void countryIsEmptyUntilMaxIsInitialized() {
        initialize();
        assertEquals("", ads.getCountry());
        idle();
        // Once the SDK has initialized, the country comes from its configuration; US here is the
        // country of the test locale.
        assertEquals("US", ads.getCountry());
    }

    @Test
    public void privacySettersReachMax() {
        initialize();
        ads.setHasUserConsent(false);
        ads.setIsAgeRestrictedUser(true);
        ads.setDoNotSell(true);
        // There is no idle() before these checks, because the setters write the privacy flags at
        // once.
        assertFalse(AppLovinPrivacySettings.hasUserConsent);
        assertTrue(AppLovinPrivacySettings.isAgeRestrictedUser);
        assertTrue(AppLovinPrivacySettings.doNotSell);
    }

    @Test
    public void apsGivesOneBidPerKindWhileOneIsInFlight() {
        List<Object> answers = new ArrayList<>();
        ApsAdapter.CallBack callBack = new ApsAdapter.CallBack() {
            public void onFailure(Object code) { answers.add("failure"); }
            public void onSuccess(Object response) { answers.add(response); }
        };
        ApsAdapter.getInstance().loadBanner(callBack);
        idle();
        assertEquals(List.of("failure"), answers);
        answers.clear();
        ApsAdapter.getInstance().initialize();
        ApsAdapter.getInstance().loadVideo(callBack);
        ApsAdapter.getInstance().loadVideo(callBack);
        ApsAdapter.getInstance().loadInterstitial(callBack);
        idle();
        // Three requests give two answers, because the second video request, made while the first
        // is pending, gets none.
        assertEquals(2, answers.size());
        assertFalse(answers.contains("failure"));
    }

    @Test
    public void maxAdLoadsWhenApsFailsAndCarriesNoBidWithApsOff() {
        MaxInterstitial failedBid = new MaxInterstitial(interstitial, "unit").useAPS(true);
        // ApsAdapter is not initialized, so the bid fails; with useAPS(true) the error is attached
        // and MAX still loads.
        failedBid.load();
        idle();
        assertTrue(failedBid.isReady());
        ApsAdapter.getInstance().initialize();
        MaxInterstitial apsOff = new MaxInterstitial(interstitial, "unit").useAPS(false);
        apsOff.load();
        idle();
        apsOff.show("menu");
        idle();
        // APS is initialized by now and the bid succeeds, but useAPS(false) drops the response, so
        // the impression names AppLovin.
        assertEquals("AppLovin", interstitial.impressions.get(0).get("AdNetwork"));
    }

    @Test
    public void pubmaticConfiguresNothingWithoutActivity() {
        OpenWrapSDK.applicationInfo = null;
        UnityPlayer.currentActivity = null;
        PubmaticConfiguration.config();
        // With no current activity, config leaves applicationInfo at the null set above.
        assertNull(OpenWrapSDK.applicationInfo);
    }

    @Test
    public void lifeCycleHandsEachEventToItsModules() {
        List<String> heard = new ArrayList<>();
        LifeCycle.getInstance().add(new ILifeCycle() {
            public void onPause(Activity activity) { heard.add("pause"); }
            public void onResume(Activity activity) { heard.add("resume"); }
            public void onDestroy(Activity activity) { heard.add("destroy"); }
            public void onBackPressed() { heard.add("back"); }
        });
        LifeCycle.getInstance().onPause(UnityPlayer.currentActivity);
        LifeCycle.getInstance().onResume(UnityPlayer.currentActivity);
        LifeCycle.getInstance().onDestroy(UnityPlayer.currentActivity);
        LifeCycle.getInstance().onBackPressed();
        // LifeCycle calls each module synchronously, so the events arrive in the order they were
        // raised.
        assertEquals(List.of("pause", "resume", "destroy", "back"), heard);
    }
}
