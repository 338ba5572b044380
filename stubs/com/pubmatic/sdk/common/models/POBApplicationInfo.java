package com.pubmatic.sdk.common.models;

import java.net.URL;

/** Stand-in for PubMatic OpenWrap's application info: keeps the store URL. */
public class POBApplicationInfo {
    public URL storeURL;

    public void setStoreURL(URL url) {
        storeURL = url;
    }
}
