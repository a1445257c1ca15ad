/*
 * Turns a loaded WindMill ad object (interstitial, native, reward or splash) into AdContent
 * records, one per network adapter that finished loading. gatherToBid reads the ad's controller
 * and adapter map by reflection and builds an AdInfo from each loaded adapter. It sorts those by
 * eCPM, highest first, and parses each through AdParserFactory. Pangle entries go to
 * TTClientBiddingAdsGather2.gather first and fall back to the generic parser only when that yields
 * nothing.
 */
package com.jallenia.ad.gether.ads.tobid

import com.jallenia.ad.SQAdManager
import com.jallenia.ad.gether.ads.base.AdParserFactory
import com.jallenia.ad.gether.ads.base.BaseAdParser
import com.jallenia.ad.gether.ads.pangle.gather.MUtils
import com.jallenia.ad.gether.ads.pangle.gather.TTClientBiddingAdsGather2
import com.jallenia.ad.gether.beans.AdContent
import com.jallenia.ad.gether.beans.AdType
import com.jallenia.ad.gether.beans.AdnType
import com.jallenia.ad.util.LogUtil
import com.windmill.sdk.a.e
import com.windmill.sdk.custom.WMAdBaseAdapter
import com.windmill.sdk.interstitial.WMInterstitialAd
import com.windmill.sdk.models.AdInfo
import com.windmill.sdk.natives.WMNativeAd
import com.windmill.sdk.reward.WMRewardAd
import com.windmill.sdk.splash.WMSplashAd
import com.windmill.sdk.strategy.a_2
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * tobid所有广告数据gather
 */
object TobidAdsGather {
    /**
     * Same tag as TTClientBiddingAdsGather2, so both gatherers log under one name.
     */
    private const val TAG: String = "TTClientBiddingAdsGathe"

    private fun getAdType(wmAdObj: Any?) = when (wmAdObj) {
        is WMInterstitialAd -> AdType.INTERSTITIAL
        is WMNativeAd -> AdType.FEED
        is WMRewardAd -> AdType.REWARD
        is WMSplashAd -> AdType.SPLASH
        else -> AdType.UNKNOWN
    }

    /**
     * Yields null for unsupported objects; gatherToBid uses the list only as a guard and to
     * cross-check its own top entry.
     */
    private fun checkValidAdCaches(wmAdObj: Any?) = when (wmAdObj) {
        is WMInterstitialAd -> wmAdObj.checkValidAdCaches()
        is WMNativeAd -> wmAdObj.checkValidAdCaches()
        is WMRewardAd -> wmAdObj.checkValidAdCaches()
        is WMSplashAd -> wmAdObj.checkValidAdCaches()
        else -> null
    }

    /**
     * Several aliases map to one network: csj and gromore count as PANGLE, and kuaishou counts as
     * KS.
     */
    private fun getAdnType(platform: String): AdnType {
        var ret = AdnType.UNKNOWN
        when (platform) {
            "gdt_custom"                    -> ret = AdnType.GDT
            "pangle", "csj", "gromore"      -> ret = AdnType.PANGLE
            "ks", "kuaishou"                -> ret = AdnType.KS
            "gdt"                           -> ret = AdnType.GDT
            "baidu"                         -> ret = AdnType.BAIDU
            else ->
                LogUtil.w(TAG, "gather: failed, unknown platform:" + platform)
        }

        return ret
    }

    /**
     * Returns exactly what gatherToBid returns; any error while writing the file is swallowed.
     */
    fun gatherTestToBid(wmAdObj: Any?) : List<AdContent>? {
        var acContents = gatherToBid(wmAdObj)
        acContents ?: return null

        LogUtil.i(TAG, "gatherTest acContent: ${acContents}")
        try {
            var json = TTClientBiddingAdsGather2.gsonStd.toJson(acContents)
            LogUtil.i(TAG, "gatherTest gather map json: ${json.length} " + json)

            val filePath =
                (SQAdManager.app.externalCacheDir ?: SQAdManager.app.cacheDir).absolutePath + "/ads/" + SimpleDateFormat(
                    "yyyyMMddHHmmss", Locale.CHINA
                ).format(Date()) + ".txt"
            val file = File(filePath)
            file.parentFile?.let {
                if (!it.exists()) {
                    it.mkdirs()
                }
            }
            file.writeBytes(json.toByteArray())
        } catch (e : Throwable) {}

        return acContents
    }

    /// @brief 把tobid数据收拢成结构化数据
    fun gatherToBid(wmAdObj: Any?): List<AdContent>? {
        wmAdObj ?: return null

        try {
            var acRet = mutableListOf<AdContent>()

            var adController: Any? = null
            // Splash ads keep their controller in a field with a different name from the other
            // three types.
            if (wmAdObj is WMSplashAd) {
                adController = BaseAdParser.getObject(wmAdObj, "mSplashAdController")
            } else {
                adController = BaseAdParser.getObject(wmAdObj, "controller")
            }
            adController ?: return null

            // 取有效的广告缓存
            var validAdInfos = checkValidAdCaches(wmAdObj)
            validAdInfos ?: return null

            var adType = getAdType(wmAdObj)
            if (adType == AdType.UNKNOWN) {
                LogUtil.w(TAG, "gatherTest: failed, adType UNKNOWN, cls:${wmAdObj.javaClass.name}")
                return null
            }

            // 反射取controller中的 Map<String, WMAdBaseAdapter> s
            var adapterCaches: Map<*, *> = try {
                val field = e::class.java.getDeclaredField("s").apply { isAccessible = true }
                val caches = field.get(adController) as? Map<*, *>
                caches?.toMap() ?: emptyMap<Any?, Any?>()
            } catch (e: Exception) {
                emptyMap<Any?, Any?>()
            }

            if (adapterCaches.isEmpty()) {
                return null
            }

            var mAdField = try {
                WMAdBaseAdapter::class.java.getDeclaredField("a").apply { isAccessible = true }
            } catch (t: Exception) {
                null
            } ?: return null

            // Only adapters that report a successful load are kept; a value that is not a
            // WMAdBaseAdapter throws, and the outer catch returns null.
            val map = adapterCaches.filterValues {
                (it as WMAdBaseAdapter).isLoadSuccess
            }
            if (map.isEmpty()) {
                return null
            }

            // 真正解析数据循环
            val adInfos = mutableListOf<AdInfo>()
            // Adapters whose field holds null are skipped, so adInfos can be smaller than map.
            map.values.forEach { adapter ->
                (mAdField.get(adapter) as a_2?)?.let { adInfos.add(AdInfo(it)) }
            }
            if (adInfos.isEmpty()) {
                return null
            }

            // An eCPM that fails to parse sorts as 0.0, so "30", "abc" and "12.5" come out as 30,
            // 12.5, then abc.
            var sortedAdInfos = adInfos.sortedByDescending {
                try {
                    it.geteCPM().toDouble()
                } catch (e : Throwable) {
                    0.0
                }
            }

            // 判断排序方法靠谱
            if (sortedAdInfos[0].placementId != validAdInfos[0].placementId
                || sortedAdInfos[0].networkPlacementId != validAdInfos[0].networkPlacementId) {
                // A mismatch is only logged and the sorted order is kept. An empty valid list
                // makes index 0 throw, and the outer catch then returns null.
                LogUtil.w(TAG, "gatherTest: failed, adInfos[0].placementId:  ${sortedAdInfos[0]} != validAdInfos?.get(0)?.placementId: ${validAdInfos[0]}")
            }

            sortedAdInfos.forEachIndexed { i, it ->
                LogUtil.i(TAG, "gatherTestToBid: adInfo " + it)

                // Network 16 with slot 123 gives the key "16:123". The lookup uses the full
                // adapter map, and entries with no matching key are skipped.
                var platform = it.networkId.toString()
                var slotId = it.networkPlacementId
                var ecpm = it.geteCPM().toDoubleOrNull() ?: 0.0
                var key = platform + ":" + slotId
                var platformName = it.networkName
                // This resolves to the AdInfo overload, which maps by networkId, not by name.
                var adnType = getAdnType(it)
                if (adnType == AdnType.UNKNOWN) {
                    return@forEachIndexed
                }
                val adapter = adapterCaches[key] as WMAdBaseAdapter? ?: return@forEachIndexed
                val finder = AdParserFactory.createFinderForTobid(adType, adnType, adapter)
                val realAdObj = finder.findRealAdObj()
                realAdObj ?: return@forEachIndexed

                if (adnType == AdnType.PANGLE) {
                    // 穿山甲走tt的逻辑
                    var acContents = TTClientBiddingAdsGather2.gather(realAdObj as com.bytedance.sdk.openadsdk.TTClientBidding)
                    if (!acContents.isNullOrEmpty()) {
                        acRet.addAll(acContents)
                        return@forEachIndexed
                    }
                }

                var parser = AdParserFactory.createParserForTobid(
                    adType,
                    adnType,
                    MUtils.AdObjectWithEcpm(
                        adapter, ecpm, platformName, slotId
                    ),
                    realAdObj
                )
                parser ?: return@forEachIndexed

                var acContent = parser.parseAd()
                acContent ?: return@forEachIndexed

                LogUtil.i(TAG, "gatherTest: success ${acContent}")
                // Only the highest-eCPM entry is marked here, and only when it is parsed on this
                // path.
                if (i == 0) {
                    acContent.win = true
                }
                acRet.add(acContent)
            }

            return acRet

        } catch (e:Throwable) {
            // Any throwable discards the entries gathered so far, and the method returns null.
            LogUtil.e(TAG, "gatherTestToBid: failed, e:${e.message}")
        }

        return null
    }

    private fun getAdnType(info: AdInfo): AdnType {
        var ret = AdnType.UNKNOWN
        // Ids outside these five map to UNKNOWN, and the caller's loop skips that entry.
        when (info.networkId) {
            22, 13            -> ret = AdnType.PANGLE
            16                -> ret = AdnType.GDT
            19                -> ret = AdnType.KS
            21                -> ret = AdnType.BAIDU
            else ->
                LogUtil.w(TAG, "gather: failed, unknown platform:" + info)
        }

        return ret
    }


}
