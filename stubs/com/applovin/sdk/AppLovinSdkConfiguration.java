package com.applovin.sdk;

import android.content.Context;

/** Stand-in for AppLovin MAX's configuration: the country is "" until the SDK is initialized. */
public class AppLovinSdkConfiguration {
    private final Context _context;
    boolean initialized;

    AppLovinSdkConfiguration(Context context) {
        _context = context;
    }

    public String getCountryCode() {
        return initialized ? _context.getResources().getConfiguration().getLocales().get(0).getCountry() : "";
    }
}
