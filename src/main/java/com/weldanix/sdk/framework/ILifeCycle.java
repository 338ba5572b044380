package com.weldanix.sdk.framework;

import android.app.Activity;

/**
 * A module that hears the activity's events once added to LifeCycle.
 */
public abstract class ILifeCycle {
    public abstract void onPause(Activity activity);
    public abstract void onResume(Activity activity);
    public abstract void onDestroy(Activity activity);
    /**
     * Takes no activity, unlike the other three events.
     */
    public abstract void onBackPressed();
}
