/*
 * Exercises TTClientBiddingAdsGather2, which turns a Pangle client-bidding ad built by PluginAds
 * into one AdContent per readable bid, best eCPM first, or gives null. pangleDetails derives every
 * field from the bid's title, so a whole AdContent can be written out as expected. Tests that
 * change the Zeus plugin's version codes or the installed config undo the change in a finally
 * block or rely on the next setUp.
 */
package com.jallenia.ad

import com.bytedance.pangle.PluginAds
import com.bytedance.pangle.Zeus
import com.bytedance.sdk.openadsdk.TTClientBidding
import com.jallenia.ad.gether.ads.pangle.gather.TTClientBiddingAdsGather2
import com.jallenia.ad.gether.beans.AdContent
import com.jallenia.ad.gether.beans.AdType
import com.jallenia.ad.gether.beans.AdnType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PangleGatherTest {
    /**
     * The bids are listed lowest first, 10.0 then 25.5, so a result that starts with High shows
     * that the gather reorders them.
     */
    private fun feedAd() = PluginAds.ad(
        "FeedAd",
        PluginAds.bid("pangle", 10.0, "slot-low", TestAds.pangleDetails("Low")),
        PluginAds.bid("pangle", 25.5, "slot-high", TestAds.pangleDetails("High")),
    )

    @Before
    fun setUp() {
        TTClientBiddingAdsGather2.initAdMapConfig(TestAds.config)
    }

    @Test
    fun gathersFeedBidsBestFirst() {
        val contents = TTClientBiddingAdsGather2.gather(feedAd())!!
        // For the 25.5 bid, the eCPM becomes the string "25.5", and ICP-High, High Dev and High
        // App come from the app JSON that pangleDetails builds. Only this first entry is marked
        // win.
        assertEquals(
            AdContent(
                AdType.FEED, AdnType.PANGLE, "ICP-High", "", "25.5", "slot-high", "High Dev", "High App",
                listOf("https://img/High.png"), listOf(), listOf("https://web/High"), "High", "High desc"
            ),
            contents[0]
        )
        assertEquals(listOf("High", "Low"), contents.map { it.title })
        assertEquals(listOf(true, false), contents.map { it.win })
    }

    @Test
    fun gathersEachAdType() {
        val types = mapOf("SplashAd" to AdType.SPLASH, "RewardVideoAd" to AdType.REWARD, "FullScreenVideoAd" to AdType.INTERSTITIAL)
        types.forEach { (cls, type) ->
            val ad = PluginAds.ad(cls, PluginAds.bid("pangle", 3.0, "s", TestAds.pangleDetails(cls)))
            assertEquals(listOf(type to cls), TTClientBiddingAdsGather2.gather(ad)!!.map { it.adType to it.title })
        }
    }

    @Test
    fun leavesOutBidsThatCannotBeRead() {
        // The bids are in falling eCPM order: the 50.0 bid cannot be read, the 40.0 bid is not
        // from pangle, and only the 5.0 bid is expected back.
        val ad = PluginAds.ad(
            "FeedAd",
            PluginAds.bid("pangle", 50.0, "bad", TestAds.pangleDetails("Bad", "not json")),
            PluginAds.bid("mintegral", 40.0, "unknown", TestAds.pangleDetails("Unknown")),
            PluginAds.bid("pangle", 5.0, "good", TestAds.pangleDetails("Good")),
        )
        // The win goes by bid order, so the readable bid behind an unreadable best one does not win.
        assertEquals(listOf("Good" to false), TTClientBiddingAdsGather2.gather(ad)!!.map { it.title to it.win })
    }

    @Test
    fun givesNullWithoutPluginVersionAdTypeOrConfig() {
        // Zeus keeps one static plugin object, so these codes are set back to 6811 in finally to
        // keep the change out of later tests.
        val plugin = Zeus.getPlugin("com.byted.pangle")!!
        plugin.version = 0
        plugin.apiVersionCode = 0
        try {
            assertNull(TTClientBiddingAdsGather2.gather(feedAd()))
        } finally {
            plugin.version = 6811
            plugin.apiVersionCode = 6811
        }
        assertNull(TTClientBiddingAdsGather2.gather(object : TTClientBidding {}))

        // Changing the text 6811_6811 to 6811_1, or the key cpm to price, makes gather give null
        // while the plugin still reports 6811 for both codes. The altered config stays installed
        // until the next setUp.
        TTClientBiddingAdsGather2.initAdMapConfig(TestAds.config.replace("6811_6811", "6811_1"))
        assertNull(TTClientBiddingAdsGather2.gather(feedAd()))
        TTClientBiddingAdsGather2.initAdMapConfig(TestAds.config.replace("\"cpm\"", "\"price\""))
        assertNull(TTClientBiddingAdsGather2.gather(feedAd()))
    }

    @Test
    fun keepsConfigWhenJsonIsMalformed() {
        TTClientBiddingAdsGather2.initAdMapConfig("{\"adMapConfigs\": ")
        assertEquals(2, TTClientBiddingAdsGather2.gather(feedAd())!!.size)
    }

    @Test
    fun gatherTestWritesTheList() {
        // gatherTest writes under this application's external cache dir, and exactly one file is
        // expected in ads, holding gsonStd's JSON of the returned list.
        SQAdManager.app = RuntimeEnvironment.getApplication()
        val contents = TTClientBiddingAdsGather2.gatherTest(feedAd())
        val files = File(SQAdManager.app.externalCacheDir, "ads").listFiles()!!
        assertEquals(1, files.size)
        assertEquals(TTClientBiddingAdsGather2.gsonStd.toJson(contents), files[0].readText())
    }
}
