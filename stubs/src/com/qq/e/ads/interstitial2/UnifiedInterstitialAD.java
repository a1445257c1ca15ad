package com.qq.e.ads.interstitial2;

import org.json.JSONObject;

/** Stand-in for GDT's interstitial ad, holding the loaded ad's data as the server sent it. */
public class UnifiedInterstitialAD {
    private final JSONObject adInfo;

    public UnifiedInterstitialAD(JSONObject adInfo) {
        this.adInfo = adInfo;
    }
}
