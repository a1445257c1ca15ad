package com.qq.e.ads.nativ;

import org.json.JSONObject;

/** Stand-in for GDT's express feed ad view, holding the loaded ad's data as the server sent it. */
public class NativeExpressADView {
    private final JSONObject adInfo;

    public NativeExpressADView(JSONObject adInfo) {
        this.adInfo = adInfo;
    }
}
