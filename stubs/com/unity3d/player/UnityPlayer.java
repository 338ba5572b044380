package com.unity3d.player;

import android.app.Activity;

/** Stand-in for the Unity engine: the game sets the activity that the plug-in works in. */
public class UnityPlayer {
    /**
     * Nothing here assigns this, so it stays null until set, unlike Unity, whose player sets it.
     */
    public static Activity currentActivity;
}
