/*
 * Adds nothing but a constructor passing the list to KsAdControl.
 */
package com.kwad.components.ad.fullscreen;

import com.kwad.components.ad.KsAdControl;
import com.kwad.components.ad.KsAdData;
import com.kwad.sdk.api.KsFullScreenVideoAd;

import java.util.List;

/** Stand-in for KS's loaded KsFullScreenVideoAd. */
public class KsFullScreenVideoAdControl extends KsAdControl implements KsFullScreenVideoAd {
    public KsFullScreenVideoAdControl(List<KsAdData> adDataList) {
        super(adDataList);
    }
}
