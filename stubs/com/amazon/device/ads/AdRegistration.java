package com.amazon.device.ads;

import android.content.Context;

/** Stand-in for Amazon APS's registration: keeps the app key; bids fail without one. */
public class AdRegistration {
    static String appKey;

    public static void getInstance(String key, Context context) {
        appKey = key;
    }

    public static void setMRAIDPolicy(MRAIDPolicy policy) {
    }

    public static void setAdNetworkInfo(DTBAdNetworkInfo info) {
    }

    public static void setMRAIDSupportedVersions(String[] versions) {
    }
}
