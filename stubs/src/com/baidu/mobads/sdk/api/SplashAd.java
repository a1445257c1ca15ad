package com.baidu.mobads.sdk.api;

/** Stand-in for Baidu's splash ad, holding the loaded ad's data. */
public class SplashAd {
    private final ExpressAdData mAdData;

    public SplashAd(ExpressAdData adData) {
        this.mAdData = adData;
    }
}
