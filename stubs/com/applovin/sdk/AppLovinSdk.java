package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.WeakHashMap;

/** Stand-in for AppLovin MAX's SDK, one per application: initialize reports on the main thread. */
public class AppLovinSdk {
    private static final Map<Context, AppLovinSdk> INSTANCES = new WeakHashMap<>();
    private final AppLovinSdkConfiguration _configuration;

    private AppLovinSdk(Context application) {
        _configuration = new AppLovinSdkConfiguration(application);
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        return INSTANCES.computeIfAbsent(context.getApplicationContext(), AppLovinSdk::new);
    }

    /**
     * Ignores config, including its SDK key, and always reports success, while the real SDK needs
     * that key to initialize.
     */
    public void initialize(AppLovinSdkInitializationConfiguration config, SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            _configuration.initialized = true;
            listener.onSdkInitialized(_configuration);
        });
    }

    public AppLovinSdkConfiguration getConfiguration() {
        return _configuration;
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
