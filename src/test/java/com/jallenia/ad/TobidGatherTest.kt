/*
 * Exercises TobidAdsGather, which reads a ToBid ad whose controller e keeps only the loaded
 * adapters and orders them best eCPM first. It gives one AdContent per adapter whose network ad it
 * can read, or null. The tests expect network ids 16, 19 and 21 to map to GDT, KS and BAIDU. An
 * adapter that holds a Pangle ad is expected to be read through TTClientBiddingAdsGather2, so
 * setUp installs that gatherer's config too.
 */
package com.jallenia.ad

import com.baidu.mobads.sdk.api.ExpressResponse
import com.baidu.mobads.sdk.api.RewardVideoAd
import com.bytedance.pangle.PluginAds
import com.jallenia.ad.gether.ads.pangle.gather.TTClientBiddingAdsGather2
import com.jallenia.ad.gether.ads.tobid.TobidAdsGather
import com.jallenia.ad.gether.beans.AdType
import com.jallenia.ad.gether.beans.AdnType
import com.kwad.components.ad.feed.KsFeedAdControl
import com.kwad.components.ad.interstitial.KsInterstitialAdControl
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.splash.SplashAD
import com.windmill.sdk.a.e
import com.windmill.sdk.custom.WMAdBaseAdapter
import com.windmill.sdk.interstitial.WMInterstitialAd
import com.windmill.sdk.natives.WMNativeAd
import com.windmill.sdk.reward.WMRewardAd
import com.windmill.sdk.splash.WMSplashAd
import com.windmill.sdk.strategy.a_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TobidGatherTest {
    /**
     * A null ad makes isLoadSuccess false, so e.validAdCaches drops that adapter. The eCPM is
     * passed as a string, and e sorts one that is not a number as 0.
     */
    private fun adapter(ecpm: String, networkId: Int, slot: String, ad: Any?) =
        WMAdBaseAdapter(a_2(ecpm, "placement", slot, networkId, "network-$networkId"), ad)

    /**
     * Tracing the adapters: the 90 adapter failed to load and is dropped. The 55.5 GDT, 30 KS and
     * 20 BAIDU adapters stay in that order. The 10 adapter on network 99 is expected to be left
     * out.
     */
    private fun nativeAd() = WMNativeAd(
        e(
            adapter("20", 21, "b", ExpressResponse(TestAds.baiduData("Baidu"))),
            adapter("55.5", 16, "g", NativeExpressADView(TestAds.gdtInfo("Gdt"))),
            adapter("90", 16, "failed", null),
            adapter("30", 19, "k", KsFeedAdControl(TestAds.ksData("Ks"))),
            adapter("10", 99, "unknown", NativeExpressADView(TestAds.gdtInfo("Unknown"))),
        )
    )

    @Before
    fun setUp() {
        TTClientBiddingAdsGather2.initAdMapConfig(TestAds.config)
    }

    @Test
    fun gathersLoadedAdaptersBestFirst() {
        val contents = TobidAdsGather.gatherToBid(nativeAd())!!
        assertEquals(listOf("Gdt", "Ks", "Baidu"), contents.map { it.title })
        // The eCPM strings are expected in number form, so "30" comes back as "30.0".
        assertEquals(listOf("55.5", "30.0", "20.0"), contents.map { it.ecpm })
        assertEquals(listOf("g", "k", "b"), contents.map { it.slotId })
        assertEquals(listOf(AdnType.GDT, AdnType.KS, AdnType.BAIDU), contents.map { it.adnType })
        assertEquals(listOf(true, false, false), contents.map { it.win })
    }

    @Test
    fun gathersEachAdType() {
        val splash = WMSplashAd(e(adapter("5", 16, "s", SplashAD(TestAds.gdtInfo("Splash")))))
        val reward = WMRewardAd(e(adapter("5", 21, "r", RewardVideoAd(TestAds.baiduData("Reward")))))
        val interstitial = WMInterstitialAd(e(adapter("5", 19, "i", KsInterstitialAdControl(TestAds.ksData("Inter")))))
        assertEquals(listOf(AdType.SPLASH to "Splash"), TobidAdsGather.gatherToBid(splash)!!.map { it.adType to it.title })
        assertEquals(listOf(AdType.REWARD to "Reward"), TobidAdsGather.gatherToBid(reward)!!.map { it.adType to it.title })
        assertEquals(listOf(AdType.INTERSTITIAL to "Inter"), TobidAdsGather.gatherToBid(interstitial)!!.map { it.adType to it.title })
        assertEquals(listOf(true), TobidAdsGather.gatherToBid(splash)!!.map { it.win })
        // A value that is not a ToBid ad gives null. So does an ad whose only adapter failed to
        // load, instead of an empty list.
        assertNull(TobidAdsGather.gatherToBid("no ad"))
        assertNull(TobidAdsGather.gatherToBid(WMNativeAd(e(adapter("5", 16, "failed", null)))))
    }

    @Test
    fun gathersPangleAdaptersThroughThePanglePath() {
        val pangle = PluginAds.ad("FeedAd", PluginAds.bid("pangle", 8.0, "p", TestAds.pangleDetails("Pangle")))
        // The result carries the Pangle bid's eCPM of 8.0, not the adapter's 15.
        val viaGather = TobidAdsGather.gatherToBid(WMNativeAd(e(adapter("15", 22, "tb", pangle))))!!
        assertEquals(listOf("Pangle" to "8.0"), viaGather.map { it.title to it.ecpm })

        // No bid of a known network: the Pangle gather gives nothing, and the ToBid parser reads the ad.
        val unknownBid = PluginAds.ad("FeedAd", PluginAds.bid("mintegral", 8.0, "m", TestAds.pangleDetails("Fallback")))
        val viaParser = TobidAdsGather.gatherToBid(WMNativeAd(e(adapter("15", 13, "tb", unknownBid))))!!
        // Here the values come from the adapter instead: its eCPM 15 as "15.0", its slot tb, and
        // win for the only entry.
        assertEquals(listOf(listOf("Fallback", "15.0", "tb", "true")), viaParser.map { listOf(it.title, it.ecpm, it.slotId, "${it.win}") })
    }

    @Test
    fun gatherTestToBidWritesTheList() {
        SQAdManager.app = RuntimeEnvironment.getApplication()
        // This relies on SQAdManager.app being set on the line above. single() fails unless
        // exactly one file was written.
        val contents = TobidAdsGather.gatherTestToBid(nativeAd())
        val files = File(SQAdManager.app.externalCacheDir, "ads").listFiles()!!
        assertEquals(TTClientBiddingAdsGather2.gsonStd.toJson(contents), files.single().readText())
    }
}
