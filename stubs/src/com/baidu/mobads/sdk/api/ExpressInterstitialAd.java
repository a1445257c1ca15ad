package com.baidu.mobads.sdk.api;

/** Stand-in for Baidu's interstitial ad, holding the loaded ad's data. */
public class ExpressInterstitialAd {
    private final ExpressAdData mAdData;

    public ExpressInterstitialAd(ExpressAdData adData) {
        this.mAdData = adData;
    }
}
