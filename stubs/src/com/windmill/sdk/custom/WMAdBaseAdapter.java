package com.windmill.sdk.custom;

import com.windmill.sdk.strategy.a_2;

/**
 * Stand-in for the ToBid SDK's network adapter: its strategy in field a, and the network's ad
 * once loaded (null when the load failed).
 */
public class WMAdBaseAdapter {
    public final a_2 a;
    private final Object ad;

    public WMAdBaseAdapter(a_2 strategy, Object loadedAd) {
        this.a = strategy;
        this.ad = loadedAd;
    }

    public boolean isLoadSuccess() {
        return ad != null;
    }
}
