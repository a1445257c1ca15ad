package com.windmill.sdk.splash;

import com.windmill.sdk.a.e;
import com.windmill.sdk.models.AdInfo;

import java.util.List;

/** Stand-in for the ToBid SDK's splash ad, with its controller. */
public class WMSplashAd {
    private final e mSplashAdController;

    public WMSplashAd(e mSplashAdController) {
        this.mSplashAdController = mSplashAdController;
    }

    public List<AdInfo> checkValidAdCaches() {
        return mSplashAdController.validAdCaches();
    }
}
