package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle SDK's full-screen video (interstitial) ad interface. */
public interface TTFullScreenVideoAd extends TTClientBidding {
}
