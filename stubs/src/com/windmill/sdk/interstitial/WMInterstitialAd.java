package com.windmill.sdk.interstitial;

import com.windmill.sdk.a.e;
import com.windmill.sdk.models.AdInfo;

import java.util.List;

/** Stand-in for the ToBid SDK's interstitial ad, with its controller. */
public class WMInterstitialAd {
    private final e controller;

    public WMInterstitialAd(e controller) {
        this.controller = controller;
    }

    public List<AdInfo> checkValidAdCaches() {
        return controller.validAdCaches();
    }
}
