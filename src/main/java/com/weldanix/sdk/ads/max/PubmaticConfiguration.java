/*
 * Passes the app's store URL, read from the app_url string resource, to the PubMatic OpenWrap SDK
 * as application info, and does nothing when no Unity activity is current.
 */
package com.weldanix.sdk.ads.max;

import android.app.Activity;

import com.pubmatic.sdk.common.OpenWrapSDK;
import com.pubmatic.sdk.common.models.POBApplicationInfo;
import com.unity3d.player.UnityPlayer;

import java.net.MalformedURLException;
import java.net.URL;

public class PubmaticConfiguration {

    public static void config() {
        Activity activity = UnityPlayer.currentActivity;
        if (activity == null) {
            return;
        }
        String strStoreURL = activity.getString(R.string.app_url);
        POBApplicationInfo applicationInfo = new POBApplicationInfo();
        try {
            applicationInfo.setStoreURL(new URL(strStoreURL));
        } catch (MalformedURLException e) {
            // A malformed app_url is rethrown unchecked, so it aborts MaxSDK.initalize before
            // AppLovin MAX is started.
            throw new RuntimeException(e);
        }
        OpenWrapSDK.setApplicationInfo(applicationInfo);
    }
}
