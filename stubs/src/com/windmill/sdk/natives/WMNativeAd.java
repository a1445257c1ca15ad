package com.windmill.sdk.natives;

import com.windmill.sdk.a.e;
import com.windmill.sdk.models.AdInfo;

import java.util.List;

/** Stand-in for the ToBid SDK's native ad, with its controller. */
public class WMNativeAd {
    private final e controller;

    public WMNativeAd(e controller) {
        this.controller = controller;
    }

    public List<AdInfo> checkValidAdCaches() {
        return controller.validAdCaches();
    }
}
