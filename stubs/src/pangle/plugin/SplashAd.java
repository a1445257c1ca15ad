package pangle.plugin;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

import java.util.List;

/** Stand-in for the Pangle plugin's class of a loaded CSJSplashAd. */
public class SplashAd extends MediationAd implements CSJSplashAd {
    public SplashAd(List<Object> bids) {
        super(bids);
    }
}
