/*
 * Finds the underlying Baidu, CSJ, GDT or Kuaishou SDK ad object inside a ToBid adapter
 * (WMAdBaseAdapter). The constructor fixes the ad type, the network type and the adapter. Each
 * network-specific method turns the ad type into a list of candidate SDK classes and a depth. It
 * then passes these, with the adapter as the starting object, to Utils.findAnyClasses and returns
 * that call's result. Feed ads use depth 3 and the other supported types use depth 2; any other ad
 * type returns null without a search.
 */
package com.jallenia.ad.gether.finder;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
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
import com.windmill.sdk.custom.WMAdBaseAdapter;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 类简介：从 ToBid 适配器中查找真实广告对象
 *
 */
public final class FindRealAdObjForTobid extends BaseFindRealAdObj {

    private static final String TAG = "FindRealAdObjV6811_6811";

    /**
     * The ToBid adapter that every search starts from; it is set at construction and never
     * replaced.
     */
    private final WMAdBaseAdapter adObj;

    /**
     * 构造方法：初始化对象。
     *
     * @param adType  广告类型
     * @param adnType ADN 类型
     * @param adObj   广告对象
     */
    public FindRealAdObjForTobid(
            @NotNull AdType adType,
            @NotNull AdnType adnType,
            @NotNull WMAdBaseAdapter adObj
    ) {
        // The base class keeps the ad type and network type, and getAdType() in the lookup methods
        // reads the value passed here.
        super(adType, adnType);
        this.adObj = adObj;
    }

    /**
     * 获取真实的广告对象
     *
     * @return Object 真实的广告对象
     * @throws IllegalAccessException 访问异常
     */
    @Override
    @Nullable
    public Object findRealAdObj() throws IllegalAccessException {
        // Adds nothing to the inherited lookup and only defers to the base class.
        return super.findRealAdObj();
    }

    /**
     * 获取baidu广告对象
     *
     * @return Object 查找到的百度广告对象
     */
    @Override
    @Nullable
    public Object baiduFindRealAdObj() {
        AdType adType = getAdType();

        // Baidu's full-screen video class is added before the switch, so it is a candidate for
        // every supported ad type alongside the type-specific class.
        List<Class<?>> needClass = new ArrayList<>();

        // 全屏视频
        needClass.add(FullScreenVideoAd.class);

        // Feed ads keep this default, and the other cases lower it to 2. Example: FEED searches
        // for FullScreenVideoAd or ExpressResponse with depth 3, while REWARD searches for
        // FullScreenVideoAd or RewardVideoAd with depth 2.
        int depth = 3;
        switch (adType) {
            case FEED:
                // 信息流
                needClass.add(ExpressResponse.class);
                break;
            case INTERSTITIAL:
                // 插屏广告
                needClass.add(ExpressInterstitialAd.class);
                depth = 2;
                break;
            case REWARD:
                // 激励视频
                needClass.add(RewardVideoAd.class);
                depth = 2;
                break;
            case SPLASH:
                // 开屏
                needClass.add(SplashAd.class);
                depth = 2;
                break;
            // Returns before any search is built, so an ad type outside the four cases never
            // reaches Utils.findAnyClasses.
            default:
                // 不支持的广告类型
                return null;

        }

        // The helper's result is returned unchanged, so a null from it reaches the caller as null.
        return Utils.INSTANCE.findAnyClasses(
                adObj,
                needClass,
                depth
        );
    }

    /**
     * 获取CSJ广告对象
     *
     * @return Object 查找到的CSJ广告对象
     */
    @Override
    @Nullable
    public Object csjFindRealAdObj() {
        AdType adType = getAdType();

        // Unlike the Baidu and Kuaishou lookups, nothing is added before the switch, so each CSJ
        // search has exactly one candidate class.
        List<Class<?>> needClass = new ArrayList<>();

        int depth = 3;
        switch (adType) {
            case FEED:
                // 信息流
                needClass.add(TTFeedAd.class);
                break;
            // For interstitial ads the CSJ candidate is TTFullScreenVideoAd, and no separate
            // interstitial class is searched.
            case INTERSTITIAL:
                // 插屏广告
                needClass.add(TTFullScreenVideoAd.class);
                depth = 2;
                break;
            case REWARD:
                // 激励视频
                needClass.add(TTRewardVideoAd.class);
                depth = 2;
                break;
            case SPLASH:
                // 开屏
                needClass.add(CSJSplashAd.class);
                depth = 2;
                break;
            default:
                // 不支持的广告类型
                return null;

        }

        return Utils.INSTANCE.findAnyClasses(
                adObj,
                needClass,
                depth
        );
    }

    /**
     * 获取GDT广告对象
     *
     * @return Object 获取到的GDT广告对象
     */
    @Override
    @Nullable
    public Object gdtFindRealAdObj() {
        AdType adType = getAdType();

        // As with CSJ, the list holds only the one class chosen by the switch. FEED searches for
        // NativeExpressADView with depth 3, and SPLASH searches for SplashAD with depth 2.
        List<Class<?>> needClass = new ArrayList<>();

        int depth = 3;
        switch (adType) {
            case FEED:
                // 信息流
                needClass.add(NativeExpressADView.class);
                break;
            case INTERSTITIAL:
                // 插屏广告
                needClass.add(UnifiedInterstitialAD.class);
                depth = 2;
                break;
            case REWARD:
                // 激励视频
                needClass.add(RewardVideoAD.class);
                depth = 2;
                break;
            case SPLASH:
                // 开屏
                needClass.add(SplashAD.class);
                depth = 2;
                break;
            default:
                // 不支持的广告类型
                return null;

        }

        return Utils.INSTANCE.findAnyClasses(
                adObj,
                needClass,
                depth
        );
    }

    /**
     * 获取真实的Kuaishou广告对象
     *
     * @return Object 真实的Kuaishou广告对象
     */
    @Override
    @Nullable
    public Object ksFindRealAdObj() {
        AdType adType = getAdType();

        // Kuaishou follows the Baidu pattern: KsFullScreenVideoAd is always a candidate, and the
        // switch adds one more class. Example: INTERSTITIAL searches for KsFullScreenVideoAd or
        // KsInterstitialAd with depth 2.
        List<Class<?>> needClass = new ArrayList<>();

        // 全屏视频
        needClass.add(KsFullScreenVideoAd.class);

        int depth = 3;
        switch (adType) {
            case FEED:
                // 信息流
                needClass.add(KsFeedAd.class);
                break;
            case INTERSTITIAL:
                // 插屏广告
                needClass.add(KsInterstitialAd.class);
                depth = 2;
                break;
            case REWARD:
                // 激励视频
                needClass.add(KsRewardVideoAd.class);
                depth = 2;
                break;
            case SPLASH:
                // 开屏
                needClass.add(KsSplashScreenAd.class);
                depth = 2;
                break;
            default:
                // 不支持的广告类型
                return null;

        }

        // Uses the same hand-off as the other networks and starts from the ToBid adapter.
        return Utils.INSTANCE.findAnyClasses(
                adObj,
                needClass,
                depth
        );
    }

}
