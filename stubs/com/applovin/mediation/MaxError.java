package com.applovin.mediation;

/** Stand-in for an AppLovin MAX error: an ad that failed to load or to display. */
public class MaxError {
}
