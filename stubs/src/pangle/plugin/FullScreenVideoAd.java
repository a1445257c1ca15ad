package pangle.plugin;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import java.util.List;

/** Stand-in for the Pangle plugin's class of a loaded TTFullScreenVideoAd. */
public class FullScreenVideoAd extends MediationAd implements TTFullScreenVideoAd {
    public FullScreenVideoAd(List<Object> bids) {
        super(bids);
    }
}
