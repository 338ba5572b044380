/*
 * Makes each game call once under Robolectric and prints what the three callbacks hear, asserting
 * nothing. run() prints a label, makes the call, then drains the main looper, so the answers the
 * ad SDK posts print under the call that caused them.
 */
package com.weldanix.sdk.ads.max;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.unity3d.player.UnityPlayer;
import com.weldanix.sdk.ads.common.AdsCallback;
import com.weldanix.sdk.framework.LifeCycle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * Plays the Unity game's part, and no more: it loads the plug-in into its activity and calls each
 * job once. Run it with: mvn test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    /**
     * The kind label starts each printed line so output from the three listeners can be told
     * apart.
     */
    private static AdsCallback printer(String kind) {
        return new AdsCallback() {
            public void onAdLoaded(String network) { System.out.println(kind + " loaded from " + network); }
            public void onImpression(Map<String, Object> impression) { System.out.println(kind + " impression " + impression); }
            public void onRewarded(String position) { System.out.println(kind + " rewarded at " + position); }
        };
    }

    private static void run(String what, Runnable call) {
        System.out.println("> " + what);
        call.run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void game() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(new View(activity));
        // MaxInterstitial and MaxRewardAds read this activity when they are constructed, so it is
        // set before initalize.
        UnityPlayer.currentActivity = activity;

        MaxSDK ads = new MaxSDK();
        run("initalize", () -> ads.initalize("", printer("reward"), printer("interstitial"), printer("banner")));
        // This already prints true, because run() drained the looper after initalize; before
        // draining it would read false.
        System.out.println("isReadyRewardAd: " + ads.isReadyRewardAd());
        run("showRewardAds(level_end)", () -> ads.showRewardAds("level_end"));
        System.out.println("isReadyInterstitial: " + ads.isReadyInterstitial());
        run("showInterstitialAds(pause)", () -> ads.showInterstitialAds("pause"));
        run("showBanner", ads::showBanner);
        run("hideBanner", ads::hideBanner);
        System.out.println("getCountry: " + ads.getCountry());
        run("setHasUserConsent(true), setIsAgeRestrictedUser(false), setDoNotSell(false)", () -> {
            ads.setHasUserConsent(true);
            ads.setIsAgeRestrictedUser(false);
            ads.setDoNotSell(false);
        });
        // Calls LifeCycle as the game's activity would; only modules added to LifeCycle hear these
        // events.
        run("activity pauses, resumes and ends", () -> {
            LifeCycle.getInstance().onPause(activity);
            LifeCycle.getInstance().onResume(activity);
            LifeCycle.getInstance().onDestroy(activity);
        });
    }
}
