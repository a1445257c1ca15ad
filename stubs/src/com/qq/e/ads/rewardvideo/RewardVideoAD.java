package com.qq.e.ads.rewardvideo;

import org.json.JSONObject;

/** Stand-in for GDT's reward video ad, holding the loaded ad's data as the server sent it. */
public class RewardVideoAD {
    private final JSONObject adInfo;

    public RewardVideoAD(JSONObject adInfo) {
        this.adInfo = adInfo;
    }
}
