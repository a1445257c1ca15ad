package com.windmill.sdk.models;

import com.windmill.sdk.strategy.a_2;

/** Stand-in for the ToBid SDK's public description of a loaded ad, read from its strategy. */
public class AdInfo {
    private final a_2 strategy;

    public AdInfo(a_2 strategy) {
        this.strategy = strategy;
    }

    public String geteCPM() {
        return strategy.eCPM;
    }

    public String getPlacementId() {
        return strategy.placementId;
    }

    public String getNetworkPlacementId() {
        return strategy.networkPlacementId;
    }

    public int getNetworkId() {
        return strategy.networkId;
    }

    public String getNetworkName() {
        return strategy.networkName;
    }
}
