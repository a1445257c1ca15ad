/*
 * Holds one ad's eight values in private final fields that the constructor sets.
 */
package com.kwad.components.ad;

import java.util.List;

/** Stand-in for KS's data of one loaded ad. */
public class KsAdData {
    private final String title;
    private final String description;
    private final String appName;
    private final String corporationName;
    private final String recordNumber;
    private final List<String> imageUrls;
    private final String videoUrl;
    private final String landingPageUrl;

    public KsAdData(String title, String description, String appName, String corporationName, String recordNumber,
                    List<String> imageUrls, String videoUrl, String landingPageUrl) {
        this.title = title;
        this.description = description;
        this.appName = appName;
        this.corporationName = corporationName;
        this.recordNumber = recordNumber;
        this.imageUrls = imageUrls;
        this.videoUrl = videoUrl;
        this.landingPageUrl = landingPageUrl;
    }
}
