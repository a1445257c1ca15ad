package com.windmill.sdk.reward;

import com.windmill.sdk.a.e;
import com.windmill.sdk.models.AdInfo;

import java.util.List;

/** Stand-in for the ToBid SDK's reward ad, with its controller. */
public class WMRewardAd {
    private final e controller;

    public WMRewardAd(e controller) {
        this.controller = controller;
    }

    public List<AdInfo> checkValidAdCaches() {
        return controller.validAdCaches();
    }
}
