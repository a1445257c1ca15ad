package pangle.plugin;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.List;

/** Stand-in for the Pangle plugin's class of a loaded TTRewardVideoAd. */
public class RewardVideoAd extends MediationAd implements TTRewardVideoAd {
    public RewardVideoAd(List<Object> bids) {
        super(bids);
    }
}
