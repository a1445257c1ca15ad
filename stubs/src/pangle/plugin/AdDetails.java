/*
 * Seven ad values in private final fields, set by the constructor.
 */
package pangle.plugin;

import java.util.List;

/** Stand-in for the Pangle plugin's details of a loaded Pangle ad. */
public class AdDetails {
    private final String title;
    private final String description;
    private final String appInfo;
    private final String source;
    private final List<String> imageUrls;
    private final List<String> clickUrls;
    private final List<String> videoUrls;

    public AdDetails(String title, String description, String appInfo, String source,
                     List<String> imageUrls, List<String> clickUrls, List<String> videoUrls) {
        this.title = title;
        this.description = description;
        this.appInfo = appInfo;
        this.source = source;
        this.imageUrls = imageUrls;
        this.clickUrls = clickUrls;
        this.videoUrls = videoUrls;
    }
}
