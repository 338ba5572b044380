package com.amazon.device.ads;

/** Stand-in for Amazon APS's record of the mediation network in use. */
public class DTBAdNetworkInfo {
    public DTBAdNetworkInfo(DTBAdNetwork network) {
    }
}
