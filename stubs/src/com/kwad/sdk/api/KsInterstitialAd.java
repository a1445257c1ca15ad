package com.kwad.sdk.api;

/** Stand-in for KS's interstitial ad interface. */
public interface KsInterstitialAd {
}
