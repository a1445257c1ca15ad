package com.kwad.sdk.api;

/** Stand-in for KS's reward video ad interface. */
public interface KsRewardVideoAd {
}
