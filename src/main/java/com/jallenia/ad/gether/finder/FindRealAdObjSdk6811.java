/*
 * Finds the underlying network ad object behind the best-priced entry. The search starts from the
 * object held in a MUtils.AdObjectWithEcpm, not from an adapter. The constructor stores the ad
 * type and network type in the base class, and keeps the bidding object and the price entry, both
 * exposed through getters. The Baidu, GDT and Kuaishou methods build a candidate class list and a
 * depth for each ad type, then pass bestPrice.getAdObject() to Utils.findAnyClasses. The CSJ
 * method returns null, and unsupported ad types also return null without a search.
 */
package com.jallenia.ad.gether.finder;

import com.baidu.mobads.sdk.api.ExpressAdData;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.bytedance.sdk.openadsdk.TTClientBidding;
import com.jallenia.ad.gether.ads.pangle.gather.MUtils;
import com.jallenia.ad.gether.beans.AdType;
import com.jallenia.ad.gether.beans.AdnType;
import com.jallenia.ad.gether.tool.Utils;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.splash.SplashAD;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 类简介：穿山甲sdk 6811 版本的查找对象
 *
 */
public final class FindRealAdObjSdk6811 extends BaseFindRealAdObj {

    private static final String TAG = "FindRealAdObjV6811_6811";

    private final TTClientBidding ttClientBidding;
    /**
     * The entry whose getAdObject() is the starting object for every search here; it is set at
     * construction and never replaced.
     */
    private final MUtils.AdObjectWithEcpm bestPrice;

    @NotNull
    public final TTClientBidding getTtClientBidding() {
        return this.ttClientBidding;
    }

    @NotNull
    public final MUtils.AdObjectWithEcpm getBestPrice() {
        return this.bestPrice;
    }

    /**
     * 构造方法：初始化对象。
     * @param adType 广告类型
     * @param adnType ADN 类型
     * @param ttClientBidding 竞价对象
     * @param bestPrice 最高价广告对象
     */
    public FindRealAdObjSdk6811(@NotNull AdType adType, @NotNull AdnType adnType, @NotNull TTClientBidding ttClientBidding, @NotNull MUtils.AdObjectWithEcpm bestPrice) {
        // Callers must pass non-null objects, as the annotations mark, because getBestPrice() and
        // every search dereference bestPrice.
        super(adType, adnType);
        this.ttClientBidding = ttClientBidding;
        this.bestPrice = bestPrice;
    }

    /**
     * 查找真实广告对象
     * @return 广告对象，未找到时返回 null
     * @throws IllegalAccessException 访问异常
     */
    @Override
    @Nullable
    public Object findRealAdObj() throws IllegalAccessException {
        // Only defers to the base class.
        return super.findRealAdObj();
    }

    /**
     * 获取广告对象
     * @return 广告对象，如果不存在则返回 null
     */
    @Override
    @Nullable
    public Object baiduFindRealAdObj() {
        AdType adType = getAdType();
        // FullScreenVideoAd and ExpressAdData are candidates for every supported type. FEED adds
        // nothing more, so a feed search looks only for these two classes.
        List<Class<?>> needClass = new ArrayList<>();
        needClass.add(FullScreenVideoAd.class);
        needClass.add(ExpressAdData.class);

        switch (adType) {
            case FEED:
                break;
            case INTERSTITIAL:
                needClass.add(ExpressInterstitialAd.class);
                break;
            case REWARD:
                needClass.add(RewardVideoAd.class);
                break;
            case SPLASH:
                needClass.add(SplashAd.class);
                break;
            default:
                // 不支持的广告类型
                return null;
        }

        // Depth is fixed at 2 for every Baidu ad type in this finder.
        return Utils.INSTANCE.findAnyClasses(this.bestPrice.getAdObject(), needClass, 2);
    }

    /**
     * 查找广告 SDK 对象
     * @return 广告 SDK 对象
     */
    @Override
    @Nullable
    public Object gdtFindRealAdObj() {
        // Only FEED keeps this starting depth of 4, while INTERSTITIAL, REWARD and SPLASH lower it
        // to 2. Example: FEED searches for NativeExpressADView with depth 4.
        int depth = 4;
        AdType adType = getAdType();
        List<Class<?>> needClass = new ArrayList<>();

        switch (adType) {
            case INTERSTITIAL:
                needClass.add(UnifiedInterstitialAD.class);
                depth = 2;
                break;
            case REWARD:
                needClass.add(RewardVideoAD.class);
                depth = 2;
                break;
            case SPLASH:
                needClass.add(SplashAD.class);
                depth = 2;
                break;
            case FEED:
                needClass.add(NativeExpressADView.class);
                break;
            default:
                // 不支持的广告类型
                return null;
        }

        return Utils.INSTANCE.findAnyClasses(this.bestPrice.getAdObject(), needClass, depth);
    }

    /**
     * 查找广告 SDK 对象
     * @return 广告 SDK 对象
     */
    @Override
    @Nullable
    public Object ksFindRealAdObj() {
        AdType adType = getAdType();
        List<Class<?>> needClass = new ArrayList<>();

        // KsFullScreenVideoAd is a candidate for all four ad types, and the switch adds the
        // type-specific class.
        needClass.add(KsFullScreenVideoAd.class);

        switch (adType) {
            case FEED:
                needClass.add(KsFeedAd.class);
                break;
            case INTERSTITIAL:
                needClass.add(KsInterstitialAd.class);
                break;
            case REWARD:
                needClass.add(KsRewardVideoAd.class);
                break;
            case SPLASH:
                needClass.add(KsSplashScreenAd.class);
                break;
            default:
                // 不支持的广告类型
                return null;
        }

        // Kuaishou searches use depth 3 for every ad type. For example, REWARD looks for
        // KsFullScreenVideoAd or KsRewardVideoAd with depth 3.
        return Utils.INSTANCE.findAnyClasses(this.bestPrice.getAdObject(), needClass, 3);
    }

    /**
     * 获取广告对象
     * @return 广告对象，目前为 null
     */
    @Override
    @Nullable
    public Object csjFindRealAdObj() {
        // Returns null for every ad type without searching, so a CSJ lookup through this finder
        // yields no object.
        return null;
    }
}
