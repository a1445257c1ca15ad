package com.bytedance.pangle;

import com.bytedance.sdk.openadsdk.TTClientBidding;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the Pangle SDK loading an ad: builds the plugin's ad objects inside the plugin's
 * class loader, as the SDK does when an ad loads.
 */
public final class PluginAds {
    private PluginAds() {
    }

    /** A loaded mediation ad of a plugin class (FeedAd, SplashAd, RewardVideoAd, FullScreenVideoAd) with its bids. */
    public static TTClientBidding ad(String type, Object... bids) {
        return (TTClientBidding) create(type, Arrays.asList(bids));
    }

    /** A bid of network adn, holding that network's loaded ad. */
    public static Object bid(String adn, double ecpm, String slotId, Object networkAd) {
        return create("Bid", adn, ecpm, slotId, networkAd);
    }

    /** A Pangle ad's details; appJson holds app_name, developer_name and reg_number. */
    public static Object details(String title, String desc, String appJson, String source,
                                 List<String> imageUrls, List<String> webUrls, List<String> videoUrls) {
        return create("AdDetails", title, desc, appJson, source, imageUrls, webUrls, videoUrls);
    }

    private static Object create(String simpleName, Object... args) {
        try {
            ClassLoader loader = Zeus.getPlugin("com.byted.pangle").classLoader;
            for (Constructor<?> c : loader.loadClass("pangle.plugin." + simpleName).getConstructors()) {
                if (c.getParameterCount() == args.length) {
                    return c.newInstance(args);
                }
            }
            throw new IllegalArgumentException(simpleName);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
