package com.baidu.mobads.sdk.api;

/** Stand-in for Baidu's reward video ad, holding the loaded ad's data. */
public class RewardVideoAd {
    private final ExpressAdData mAdData;

    public RewardVideoAd(ExpressAdData adData) {
        this.mAdData = adData;
    }
}
