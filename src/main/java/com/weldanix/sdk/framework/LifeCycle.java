/*
 * Relays each activity event to every added module, in the order the modules were added and on the
 * caller's thread. Nothing removes a module, so one added twice hears each event twice.
 */
package com.weldanix.sdk.framework;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each activity event on to every module added to it. The game's activity calls it.
 */
public class LifeCycle {

    private static LifeCycle I;
    private final List<ILifeCycle> _modules = new ArrayList<>();

    /**
     * Created on first use with no lock and then kept in a static field, so all callers share one
     * module list.
     */
    public static LifeCycle getInstance() {
        if (I == null) {
            I = new LifeCycle();
        }
        return I;
    }

    public void add(ILifeCycle module) {
        _modules.add(module);
    }

    public void onPause(Activity activity) {
        for (ILifeCycle module : _modules) {
            module.onPause(activity);
        }
    }

    public void onResume(Activity activity) {
        for (ILifeCycle module : _modules) {
            module.onResume(activity);
        }
    }

    public void onDestroy(Activity activity) {
        for (ILifeCycle module : _modules) {
            module.onDestroy(activity);
        }
    }

    public void onBackPressed() {
        for (ILifeCycle module : _modules) {
            module.onBackPressed();
        }
    }
}
