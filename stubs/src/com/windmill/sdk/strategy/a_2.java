package com.windmill.sdk.strategy;

/** Stand-in for the ToBid SDK's strategy of one network placement: its eCPM and ids. */
public class a_2 {
    public final String eCPM;
    public final String placementId;
    public final String networkPlacementId;
    public final int networkId;
    public final String networkName;

    public a_2(String eCPM, String placementId, String networkPlacementId, int networkId, String networkName) {
        this.eCPM = eCPM;
        this.placementId = placementId;
        this.networkPlacementId = networkPlacementId;
        this.networkId = networkId;
        this.networkName = networkName;
    }
}
