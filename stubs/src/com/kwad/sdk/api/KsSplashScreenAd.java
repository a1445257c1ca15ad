package com.kwad.sdk.api;

/** Stand-in for KS's splash ad interface. */
public interface KsSplashScreenAd {
}
