package com.applovin.sdk;

import android.content.Context;

/** Stand-in for AppLovin MAX's privacy settings: keeps the three flags where a test can read them. */
public class AppLovinPrivacySettings {
    public static boolean hasUserConsent;
    public static boolean isAgeRestrictedUser;
    public static boolean doNotSell;

    public static void setHasUserConsent(boolean value, Context context) {
        hasUserConsent = value;
    }

    public static void setIsAgeRestrictedUser(boolean value, Context context) {
        isAgeRestrictedUser = value;
    }

    public static void setDoNotSell(boolean value, Context context) {
        doNotSell = value;
    }
}
