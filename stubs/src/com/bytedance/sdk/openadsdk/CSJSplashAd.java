package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle SDK's splash ad interface. */
public interface CSJSplashAd extends TTClientBidding {
}
