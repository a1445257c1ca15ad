package com.kwad.sdk.api;

/** Stand-in for KS's full-screen video ad interface. */
public interface KsFullScreenVideoAd {
}
