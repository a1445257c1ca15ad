/*
 * Only hands its ad data list to the KsAdControl constructor.
 */
package com.kwad.components.ad.feed;

import com.kwad.components.ad.KsAdControl;
import com.kwad.components.ad.KsAdData;
import com.kwad.sdk.api.KsFeedAd;

import java.util.List;

/** Stand-in for KS's loaded KsFeedAd. */
public class KsFeedAdControl extends KsAdControl implements KsFeedAd {
    public KsFeedAdControl(List<KsAdData> adDataList) {
        super(adDataList);
    }
}
