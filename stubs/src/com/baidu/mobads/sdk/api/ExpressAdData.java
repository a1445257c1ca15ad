/*
 * Eight ad values in private final fields, set by the constructor, without getters.
 */
package com.baidu.mobads.sdk.api;

import java.util.List;

/** Stand-in for Baidu's data of a loaded ad. */
public class ExpressAdData {
    private final String title;
    private final String desc;
    private final String appName;
    private final String publisher;
    private final String icpNumber;
    private final List<String> imageUrls;
    private final String videoUrl;
    private final String clickUrl;

    public ExpressAdData(String title, String desc, String appName, String publisher, String icpNumber,
                         List<String> imageUrls, String videoUrl, String clickUrl) {
        this.title = title;
        this.desc = desc;
        this.appName = appName;
        this.publisher = publisher;
        this.icpNumber = icpNumber;
        this.imageUrls = imageUrls;
        this.videoUrl = videoUrl;
        this.clickUrl = clickUrl;
    }
}
