/*
 * Only hands its ad data list to the KsAdControl constructor.
 */
package com.kwad.components.ad.reward;

import com.kwad.components.ad.KsAdControl;
import com.kwad.components.ad.KsAdData;
import com.kwad.sdk.api.KsRewardVideoAd;

import java.util.List;

/** Stand-in for KS's loaded KsRewardVideoAd. */
public class KsRewardVideoAdControl extends KsAdControl implements KsRewardVideoAd {
    public KsRewardVideoAdControl(List<KsAdData> adDataList) {
        super(adDataList);
    }
}
