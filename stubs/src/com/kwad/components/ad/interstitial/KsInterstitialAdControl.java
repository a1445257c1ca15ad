/*
 * Only hands its ad data list to the KsAdControl constructor.
 */
package com.kwad.components.ad.interstitial;

import com.kwad.components.ad.KsAdControl;
import com.kwad.components.ad.KsAdData;
import com.kwad.sdk.api.KsInterstitialAd;

import java.util.List;

/** Stand-in for KS's loaded KsInterstitialAd. */
public class KsInterstitialAdControl extends KsAdControl implements KsInterstitialAd {
    public KsInterstitialAdControl(List<KsAdData> adDataList) {
        super(adDataList);
    }
}
