package com.kwad.sdk.api;

/** Stand-in for KS's feed ad interface. */
public interface KsFeedAd {
}
