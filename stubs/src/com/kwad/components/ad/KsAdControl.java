package com.kwad.components.ad;

import java.util.List;

/** Stand-in for KS's base of a loaded ad: the data of the ads that one request returned. */
public abstract class KsAdControl {
    private final List<KsAdData> mAdDataList;

    protected KsAdControl(List<KsAdData> adDataList) {
        this.mAdDataList = adDataList;
    }
}
