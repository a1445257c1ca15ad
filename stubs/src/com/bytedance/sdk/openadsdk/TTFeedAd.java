package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle SDK's feed ad interface. */
public interface TTFeedAd extends TTClientBidding {
}
