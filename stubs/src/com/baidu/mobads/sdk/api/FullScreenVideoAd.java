package com.baidu.mobads.sdk.api;

/** Stand-in for Baidu's full-screen video ad, holding the loaded ad's data. */
public class FullScreenVideoAd {
    private final ExpressAdData mAdData;

    public FullScreenVideoAd(ExpressAdData adData) {
        this.mAdData = adData;
    }
}
