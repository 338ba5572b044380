package com.applovin.mediation;

/** Stand-in for an AppLovin MAX ad: its unit, the placement it was shown with, network and revenue. */
public class MaxAd {
    private final String _adUnitId;
    private final String _placement;
    private final String _networkName;

    public MaxAd(String adUnitId, String placement, String networkName) {
        _adUnitId = adUnitId;
        _placement = placement;
        _networkName = networkName;
    }

    public String getAdUnitId() {
        return _adUnitId;
    }

    public String getPlacement() {
        return _placement;
    }

    public String getNetworkName() {
        return _networkName;
    }

    /**
     * Fixed in this stub. MAX reports each ad's own revenue.
     */
    public double getRevenue() {
        return 0.001;
    }

    public String getRevenuePrecision() {
        return "estimated";
    }
}
