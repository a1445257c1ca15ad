/*
 * Runs the two gathers on built ads and prints what each finds. SQAdManager.app and the class-map
 * config are both set before any gather runs. show prints each AdContent with its win flag, then
 * the newest file in the ads folder of the external cache.
 */
package com.jallenia.ad

import com.baidu.mobads.sdk.api.ExpressResponse
import com.bytedance.pangle.PluginAds
import com.jallenia.ad.gether.ads.pangle.gather.TTClientBiddingAdsGather2
import com.jallenia.ad.gether.ads.tobid.TobidAdsGather
import com.jallenia.ad.gether.beans.AdContent
import com.kwad.components.ad.feed.KsFeedAdControl
import com.qq.e.ads.nativ.NativeExpressADView
import com.windmill.sdk.a.e
import com.windmill.sdk.custom.WMAdBaseAdapter
import com.windmill.sdk.natives.WMNativeAd
import com.windmill.sdk.strategy.a_2
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The app's part: run with mvn test -Dtest=GatherExample. */
@RunWith(RobolectricTestRunner::class)
class GatherExample {
    @Test
    fun run() {
        // Set first, because the gathers use the app when they write their results.
        SQAdManager.app = RuntimeEnvironment.getApplication()
        TTClientBiddingAdsGather2.initAdMapConfig(TestAds.config)

        // Two Pangle bids, at 30.0 and 45.5, plus one bid each from GDT (41.0), KS (38.0) and
        // Baidu (12.0), all in one feed ad.
        val feedAd = PluginAds.ad(
            "FeedAd",
            PluginAds.bid("pangle", 30.0, "p-1", TestAds.pangleDetails("Puzzle")),
            PluginAds.bid("pangle", 45.5, "p-2", TestAds.pangleDetails("Racing")),
            PluginAds.bid("gdt", 41.0, "g-1", NativeExpressADView(TestAds.gdtInfo("News"))),
            PluginAds.bid("ks", 38.0, "k-1", KsFeedAdControl(TestAds.ksData("Video"))),
            PluginAds.bid("baidu", 12.0, "b-1", ExpressResponse(TestAds.baiduData("Maps"))),
        )
        show("Pangle feed ad", TTClientBiddingAdsGather2.gatherTest(feedAd))

        // Three adapters wrapping a GDT, a KS and a Baidu ad. The arguments to a_2 are passed as
        // they stand.
        val nativeAd = WMNativeAd(
            e(
                WMAdBaseAdapter(a_2("52.0", "tb-1", "g-2", 16, "gdt"), NativeExpressADView(TestAds.gdtInfo("Weather"))),
                WMAdBaseAdapter(a_2("33.0", "tb-1", "k-2", 19, "kuaishou"), KsFeedAdControl(TestAds.ksData("Shorts"))),
                WMAdBaseAdapter(a_2("20.0", "tb-1", "b-2", 21, "baidu"), ExpressResponse(TestAds.baiduData("Search"))),
            )
        )
        show("ToBid native ad", TobidAdsGather.gatherTestToBid(nativeAd))
    }

    private fun show(name: String, contents: List<AdContent>?) {
        // A null list prints its size as "null" and lists no ads.
        println("== $name: ${contents?.size} ads")
        contents?.forEach { println("win=${it.win} $it") }
        // Takes the most recently modified file in that folder. When the folder or its files are
        // missing, written is null.
        val written = File(SQAdManager.app.externalCacheDir, "ads").listFiles()?.maxByOrNull { it.lastModified() }
        println("written: $written")
    }
}
