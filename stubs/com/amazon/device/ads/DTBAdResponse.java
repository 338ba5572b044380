package com.amazon.device.ads;

/** Stand-in for an Amazon APS bid: the sizes it was made for. */
public class DTBAdResponse {
    final DTBAdSize[] sizes;

    DTBAdResponse(DTBAdSize[] sizes) {
        this.sizes = sizes;
    }
}
