package com.amazon.device.ads;

/** Stand-in for the mediation networks that Amazon APS knows. */
public enum DTBAdNetwork {
    MAX
}
