package com.baidu.mobads.sdk.api;

/** Stand-in for Baidu's express feed ad, holding the loaded ad's data. */
public class ExpressResponse {
    private final ExpressAdData mAdData;

    public ExpressResponse(ExpressAdData adData) {
        this.mAdData = adData;
    }
}
