/*
 * Wraps Amazon Publisher Services bid requests for three ad formats behind one shared instance.
 * initialize reads the app id and three slot UUIDs from string resources, registers with
 * AdRegistration and sets it up for MAX mediation. It must run before any load call, since each
 * request is built from those UUIDs. Each load method builds a DTBAdRequest for its slot and
 * forwards the APS result to the caller's CallBack, typed as Object, so a MAX wrapper can attach
 * it to its own request. A per-format flag keeps at most one request of each format in flight.
 */
package com.weldanix.sdk.ads.max;

import android.app.Activity;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdNetwork;
import com.amazon.device.ads.DTBAdNetworkInfo;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.MRAIDPolicy;
import com.unity3d.player.UnityPlayer;

public class ApsAdapter {

    /**
     * Lazily set by getInstance; MaxBanner and MaxSDK reach the adapter through getInstance rather
     * than the public constructor.
     */
    public static ApsAdapter I;
    private final int BANNER_SLOT_WIDTH = 320;
    private final int BANNER_SLOT_HEIGHT = 50;
    private String _bannerSlotUUID;
    private String _interstitialSlotUUID;
    private String _videoSlotUUID;
    /**
     * Each flag is true from the moment its load call sends a request until either callback fires;
     * a load call that finds it true returns without ever calling its CallBack.
     */
    private boolean _bannerLoading = false;
    private boolean _interstitialLoading = false;
    private boolean _videoLoading = false;
    public ApsAdapter() {}

    public static ApsAdapter getInstance() {
        if (I == null) {
            I = new ApsAdapter();
        }
        return I;
    }

    public void initialize() {
        Activity activity = UnityPlayer.currentActivity;
        _bannerSlotUUID = activity.getString(R.string.aps_banner_slot_uuid);
        _interstitialSlotUUID = activity.getString(R.string.aps_interstitial_slot_uuid);
        _videoSlotUUID = activity.getString(R.string.aps_video_slot_uuid);
        // Registers the app id with the current activity; the static settings below are applied
        // after this registration.
        AdRegistration.getInstance(activity.getString(R.string.aps_app_id), activity);

        AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM);
        // Tags APS requests as coming from MAX mediation, matching the MAX wrappers that consume
        // the responses.
        AdRegistration.setAdNetworkInfo(new DTBAdNetworkInfo(DTBAdNetwork.MAX));
        AdRegistration.setMRAIDSupportedVersions(new String[]{"1.0", "2.0", "3.0"});

        // Clears the in-flight flags, so calling initialize again lets each format request anew
        // even if an earlier callback never arrived.
        _bannerLoading = false;
        _interstitialLoading = false;
        _videoLoading = false;
    }

    public void loadBanner(final CallBack callBack) {
        if (_bannerLoading) {
            return;
        }

        _bannerLoading = true;

        DTBAdRequest adLoader = new DTBAdRequest();
        // A 320 by 50 display slot is the only size requested for the banner UUID.
        adLoader.setSizes(new DTBAdSize(BANNER_SLOT_WIDTH, BANNER_SLOT_HEIGHT, _bannerSlotUUID));

        adLoader.loadAd(new DTBAdCallback() {

            @Override
            public void onFailure(AdError adError) {
                // Cleared before the callback runs, so a caller may start a new request from
                // inside onFailure or onSuccess.
                _bannerLoading = false;

                if (callBack != null) {
                    callBack.onFailure(adError);
                }
            }

            @Override
            public void onSuccess(DTBAdResponse dtbAdResponse) {
                _bannerLoading = false;

                if (callBack != null) {
                    callBack.onSuccess(dtbAdResponse);
                }
            }
        });
    }

    public void loadInterstitial(final CallBack callBack) {
        if (_interstitialLoading) {
            return;
        }

        _interstitialLoading = true;

        DTBAdRequest adLoader = new DTBAdRequest();
        // Interstitial and rewarded-video requests both ask for a video slot of the same size and
        // differ only in slot UUID and in-flight flag.
        adLoader.setSizes(new DTBAdSize.DTBVideo(BANNER_SLOT_WIDTH, 480, _interstitialSlotUUID));

        adLoader.loadAd(new DTBAdCallback() {

            @Override
            public void onFailure(AdError adError) {
                _interstitialLoading = false;

                if (callBack != null) {
                    callBack.onFailure(adError);
                }
            }

            @Override
            public void onSuccess(DTBAdResponse dtbAdResponse) {
                _interstitialLoading = false;

                if (callBack != null) {
                    callBack.onSuccess(dtbAdResponse);
                }
            }
        });
    }

    public void loadVideo(final CallBack callBack) {
        if (_videoLoading) {
            return;
        }

        _videoLoading = true;

        DTBAdRequest adLoader = new DTBAdRequest();
        adLoader.setSizes(new DTBAdSize.DTBVideo(BANNER_SLOT_WIDTH, 480, _videoSlotUUID));

        adLoader.loadAd(new DTBAdCallback() {

            @Override
            public void onFailure(AdError adError) {
                _videoLoading = false;

                if (callBack != null) {
                    callBack.onFailure(adError);
                }
            }

            @Override
            public void onSuccess(DTBAdResponse dtbAdResponse) {
                _videoLoading = false;

                if (callBack != null) {
                    callBack.onSuccess(dtbAdResponse);
                }
            }
        });
    }

    /**
     * onFailure receives the APS AdError and onSuccess the DTBAdResponse, both typed as Object; a
     * null CallBack is allowed and only clears the flag.
     */
    public interface CallBack {
        void onFailure(Object code);
        void onSuccess(Object response);
    }
}
