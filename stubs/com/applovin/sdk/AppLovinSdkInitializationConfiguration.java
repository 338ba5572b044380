package com.applovin.sdk;

import android.content.Context;

/** Stand-in for AppLovin MAX's init settings; the stand-in SDK needs none of them. */
public class AppLovinSdkInitializationConfiguration {

    public static Builder builder(String sdkKey, Context context) {
        return new Builder();
    }

    public static class Builder {
        public Builder setMediationProvider(String provider) {
            return this;
        }

        public AppLovinSdkInitializationConfiguration build() {
            return new AppLovinSdkInitializationConfiguration();
        }
    }
}
