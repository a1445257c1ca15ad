/*
 * Only hands its ad data list to the KsAdControl constructor.
 */
package com.kwad.components.ad.splashscreen;

import com.kwad.components.ad.KsAdControl;
import com.kwad.components.ad.KsAdData;
import com.kwad.sdk.api.KsSplashScreenAd;

import java.util.List;

/** Stand-in for KS's loaded KsSplashScreenAd. */
public class KsSplashScreenAdControl extends KsAdControl implements KsSplashScreenAd {
    public KsSplashScreenAdControl(List<KsAdData> adDataList) {
        super(adDataList);
    }
}
