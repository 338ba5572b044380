package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;

/** Stand-in for AppLovin MAX's banner view: it pays its revenue when it loads. */
public class MaxAdView extends FrameLayout {
    private final MaxAdBase ad;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        ad = new MaxAdBase(adUnitId);
    }

    public void setListener(MaxAdViewAdListener listener) {
        ad.setListener(listener);
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        ad.setRevenueListener(listener);
    }

    public void setLocalExtraParameter(String key, Object value) {
        ad.setLocalExtraParameter(key, value);
    }

    public void loadAd() {
        ad.load(true);
    }

    /**
     * This is empty here, while the real destroy releases the banner's ad and stops its refresh.
     */
    public void destroy() {
    }
}
