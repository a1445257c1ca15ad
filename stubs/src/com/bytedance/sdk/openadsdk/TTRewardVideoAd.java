package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle SDK's reward video ad interface. */
public interface TTRewardVideoAd extends TTClientBidding {
}
