package com.pubmatic.sdk.common;

import com.pubmatic.sdk.common.models.POBApplicationInfo;

/** Stand-in for PubMatic OpenWrap: keeps the application info where a test can read it. */
public class OpenWrapSDK {
    public static POBApplicationInfo applicationInfo;

    public static void setApplicationInfo(POBApplicationInfo info) {
        applicationInfo = info;
    }
}
