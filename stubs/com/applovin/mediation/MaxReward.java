package com.applovin.mediation;

/** Stand-in for the reward that AppLovin MAX grants when a rewarded ad was watched. */
public class MaxReward {
}
