package pangle.plugin;

import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.List;

/** Stand-in for the Pangle plugin's class of a loaded TTFeedAd. */
public class FeedAd extends MediationAd implements TTFeedAd {
    public FeedAd(List<Object> bids) {
        super(bids);
    }
}
