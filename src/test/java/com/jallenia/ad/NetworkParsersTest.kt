/*
 * Exercises the gathers, parsers and finders on ads built from TestAds data, loading the class-map
 * config before every test. It covers one feed ad with a bid from each network, and every Pangle
 * ad type for each network. It also covers parsers given no ad data, finders asked for UNKNOWN,
 * and the older finder's two search roots.
 */
package com.jallenia.ad

import com.baidu.mobads.sdk.api.ExpressInterstitialAd
import com.baidu.mobads.sdk.api.ExpressResponse
import com.baidu.mobads.sdk.api.RewardVideoAd
import com.baidu.mobads.sdk.api.SplashAd
import com.bytedance.pangle.PluginAds
import com.jallenia.ad.gether.ads.baidu.gather.BaiduGatherV9_370
import com.jallenia.ad.gether.ads.gdt.gather.GDTGatherV4_611_1481_0
import com.jallenia.ad.gether.ads.ks.gather.KSGatherV3_3_71_3
import com.jallenia.ad.gether.ads.pangle.gather.MUtils
import com.jallenia.ad.gether.ads.pangle.gather.TTClientBiddingAdsGather2
import com.jallenia.ad.gether.beans.AdContent
import com.jallenia.ad.gether.beans.AdType
import com.jallenia.ad.gether.beans.AdnType
import com.jallenia.ad.gether.finder.FindRealAdObjForTobid
import com.jallenia.ad.gether.finder.FindRealAdObjSdk6811
import com.jallenia.ad.gether.finder.FindRealAdObjV6709_6811
import com.kwad.components.ad.feed.KsFeedAdControl
import com.kwad.components.ad.interstitial.KsInterstitialAdControl
import com.kwad.components.ad.reward.KsRewardVideoAdControl
import com.kwad.components.ad.splashscreen.KsSplashScreenAdControl
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.splash.SplashAD
import com.windmill.sdk.custom.WMAdBaseAdapter
import com.windmill.sdk.strategy.a_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NetworkParsersTest {
    /**
     * A candidate object with a GDT and a Baidu splash ad in private fields, for the older
     * finder's splash search.
     */
    class SplashHolder(private val gdt: SplashAD, private val baidu: SplashAd)

    /**
     * A bid price for the tests that build parsers and finders directly; none of its values is
     * asserted.
     */
    private val price = MUtils.AdObjectWithEcpm(Any(), 9.0, "gdt", "slot")

    @Before
    fun setUp() {
        /**
         * Loaded before each test, so every test starts from the same config.
         */
        TTClientBiddingAdsGather2.initAdMapConfig(TestAds.config)
    }

    @Test
    fun gathersBidsOfEveryNetwork() {
        // Three bids at 12.0, 30.0 and 41.0. The GDT bid's platform is "gdt_custom", yet it still
        // comes out as GDT.
        val ad = PluginAds.ad(
            "FeedAd",
            PluginAds.bid("baidu", 12.0, "b", ExpressResponse(TestAds.baiduData("Baidu"))),
            PluginAds.bid("ks", 30.0, "k", KsFeedAdControl(TestAds.ksData("Ks"))),
            PluginAds.bid("gdt_custom", 41.0, "g", NativeExpressADView(TestAds.gdtInfo("Gdt"))),
        )
        val contents = TTClientBiddingAdsGather2.gather(ad)!!
        // Results come out highest eCPM first: 41.0, 30.0, 12.0.
        assertEquals(listOf(AdnType.GDT, AdnType.KS, AdnType.BAIDU), contents.map { it.adnType })
        // ecpm is the bid's 41.0 as a string, slotId is the bid's "g", and appVersion is "". win
        // is not compared, since data class equality covers only constructor properties.
        assertEquals(
            AdContent(
                AdType.FEED, AdnType.GDT, "ICP-Gdt", "", "41.0", "g", "Gdt Dev", "Gdt App", listOf("https://img/Gdt.jpg"),
                listOf("https://video/Gdt.mp4"), listOf("https://land/Gdt"), "Gdt", "Gdt desc"
            ),
            contents[0]
        )
        // KS values land in the same AdContent slots even though its keys differ: description,
        // corporationName and recordNumber.
        assertEquals(listOf("Ks", "Ks App", "Ks Dev", "ICP-Ks"), contents[1].run { listOf(title, appName, developer, regNumber) })
        assertEquals(listOf("https://img/Ks.jpg"), contents[1].imgUrls)
        // Baidu's clickUrl is read into webUrls.
        assertEquals(listOf("Baidu desc", "https://land/Baidu"), contents[2].run { listOf(desc, webUrls[0]) })
    }

    @Test
    fun findsEachAdTypeOfEachNetwork() {
        // One case per pair of Pangle ad type name and network, each with that network's ad class
        // for the type.
        val cases = listOf(
            Triple("SplashAd", "gdt", SplashAD(TestAds.gdtInfo("g"))),
            Triple("RewardVideoAd", "gdt", RewardVideoAD(TestAds.gdtInfo("g"))),
            Triple("FullScreenVideoAd", "gdt", UnifiedInterstitialAD(TestAds.gdtInfo("g"))),
            Triple("SplashAd", "ks", KsSplashScreenAdControl(TestAds.ksData("k"))),
            Triple("RewardVideoAd", "ks", KsRewardVideoAdControl(TestAds.ksData("k"))),
            Triple("FullScreenVideoAd", "ks", KsInterstitialAdControl(TestAds.ksData("k"))),
            Triple("SplashAd", "baidu", SplashAd(TestAds.baiduData("b"))),
            Triple("RewardVideoAd", "baidu", RewardVideoAd(TestAds.baiduData("b"))),
            Triple("FullScreenVideoAd", "baidu", ExpressInterstitialAd(TestAds.baiduData("b"))),
        )
        // Each single-bid ad must give exactly one AdContent; the message names the failing pair.
        cases.forEach { (type, adn, networkAd) ->
            val contents = TTClientBiddingAdsGather2.gather(PluginAds.ad(type, PluginAds.bid(adn, 1.0, "s", networkAd)))!!
            assertEquals("$type $adn", 1, contents.size)
        }
        // A network ad of another type is not what the finder looks for.
        val mismatched = PluginAds.ad("SplashAd", PluginAds.bid("gdt", 1.0, "s", NativeExpressADView(TestAds.gdtInfo("g"))))
        // When the one bid yields nothing, gather gives an empty list, not null.
        assertEquals(listOf<AdContent>(), TTClientBiddingAdsGather2.gather(mismatched))
    }

    @Test
    fun givesNullWithoutAdData() {
        // Each parser lacks its data: a null GDT JSON, an empty KS list, null Baidu data, and no
        // ad object at all.
        assertNull(GDTGatherV4_611_1481_0(AdType.SPLASH, price, SplashAD(null)).parseAd())
        assertNull(KSGatherV3_3_71_3(AdType.FEED, price, KsFeedAdControl(listOf())).parseAd())
        assertNull(BaiduGatherV9_370(AdType.REWARD, price, RewardVideoAd(null)).parseAd())
        assertNull(BaiduGatherV9_370(AdType.FEED, price, null).parseAd())
        // Valid ad data still gives null when the type is UNKNOWN.
        assertNull(GDTGatherV4_611_1481_0(AdType.UNKNOWN, price, SplashAD(TestAds.gdtInfo("g"))).parseAd())
    }

    @Test
    fun findersGiveNullForUnknownAdType() {
        // A Pangle ad with no bids. The adapter holds a GDT splash with data, so a null result
        // comes from the UNKNOWN type, not from missing data.
        val pangleAd = PluginAds.ad("FeedAd")
        val adapter = WMAdBaseAdapter(a_2("1", "p", "n", 16, "gdt"), SplashAD(TestAds.gdtInfo("g")))
        // Every network, UNKNOWN included, is tried with each of the three finders.
        AdnType.values().forEach { adn ->
            assertNull(FindRealAdObjSdk6811(AdType.UNKNOWN, adn, pangleAd, price).findRealAdObj())
            assertNull(FindRealAdObjForTobid(AdType.UNKNOWN, adn, adapter).findRealAdObj())
            assertNull(FindRealAdObjV6709_6811(AdType.UNKNOWN, adn, pangleAd, price).findRealAdObj())
        }
    }

    @Test
    fun olderFinderSearchesTheClientBiddingObjectForFeeds() {
        val gdtFeed = NativeExpressADView(TestAds.gdtInfo("g"))
        val ksFeed = KsFeedAdControl(TestAds.ksData("k"))
        val pangleAd = PluginAds.ad("FeedAd", PluginAds.bid("gdt", 2.0, "g", gdtFeed), PluginAds.bid("ks", 1.0, "k", ksFeed))
        // price holds a bare Any, so the GDT and KS feed ads must be found among the Pangle ad's
        // bids.
        assertSame(gdtFeed, FindRealAdObjV6709_6811(AdType.FEED, AdnType.GDT, pangleAd, price).findRealAdObj())
        assertSame(ksFeed, FindRealAdObjV6709_6811(AdType.FEED, AdnType.KS, pangleAd, price).findRealAdObj())

        val gdtSplash = SplashAD(TestAds.gdtInfo("g"))
        val baiduSplash = SplashAd(TestAds.baiduData("b"))
        // For splashes the search runs over the candidate's adObject instead; pangleAd here holds
        // only feed ads.
        val holder = MUtils.AdObjectWithEcpm(SplashHolder(gdtSplash, baiduSplash), 1.0, "gdt", "s")
        assertSame(gdtSplash, FindRealAdObjV6709_6811(AdType.SPLASH, AdnType.GDT, pangleAd, holder).findRealAdObj())
        // The same holder gives the Baidu splash when asked for BAIDU, so the network decides
        // which of its two ads is returned.
        assertSame(baiduSplash, FindRealAdObjV6709_6811(AdType.SPLASH, AdnType.BAIDU, pangleAd, holder).findRealAdObj())
    }
}
