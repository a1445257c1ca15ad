package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle SDK's client-bidding ad interface, which every loaded Pangle ad implements. */
public interface TTClientBidding {
}
