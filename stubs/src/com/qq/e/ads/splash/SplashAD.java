package com.qq.e.ads.splash;

import org.json.JSONObject;

/** Stand-in for GDT's splash ad, holding the loaded ad's data as the server sent it. */
public class SplashAD {
    private final JSONObject adInfo;

    public SplashAD(JSONObject adInfo) {
        this.adInfo = adInfo;
    }
}
