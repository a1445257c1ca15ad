/*
 * Turns a loaded Pangle client-bidding ad into a list of AdContent records. gather classifies the
 * ad by its runtime type and asks AdParserFactory for a finder that returns ranked candidate ad
 * objects. For each candidate it resolves the real ad object and a parser, and collects what the
 * parser returns. gatherTest also dumps the result as JSON, and initAdMapConfig feeds a parsed
 * AdMapConfigs into the same factory.
 */
package com.jallenia.ad.gether.ads.pangle.gather

import com.jallenia.ad.SQAdManager
import com.jallenia.ad.gether.ads.base.AdParserFactory
import com.jallenia.ad.gether.ads.base.BaseAdParser
import com.jallenia.ad.gether.beans.AdContent
import com.jallenia.ad.gether.beans.AdType
import com.jallenia.ad.gether.beans.AdnType
import com.jallenia.ad.gether.tool.MyClassTypeAdapter
import com.jallenia.ad.gether.tool.Utils
import com.jallenia.ad.net.AdMapConfigs
import com.jallenia.ad.util.LogUtil
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 穿山甲所有广告数据gather
 */
object TTClientBiddingAdsGather2 {
    private const val TAG: String = "TTClientBiddingAdsGathe"

    // 兼容浮点数无穷大, 所有类型都交给MyClassTypeAdapter处理
    val gsonCst = GsonBuilder()
        .registerTypeAdapterFactory(object : TypeAdapterFactory {
            override fun <T> create(gson: Gson?, type: TypeToken<T>?): TypeAdapter<T> {
                return MyClassTypeAdapter<T>()
            }
        })
        .serializeSpecialFloatingPointValues()
        .create()

    // 标准的
    val gsonStd = GsonBuilder()
        .serializeSpecialFloatingPointValues()
        .create()

    /// @brief 把穿山甲数据收拢成结构化数据，本机白盒
    fun gather(ttClientBidding: com.bytedance.sdk.openadsdk.TTClientBidding): List<AdContent>? {
        // startMs is taken before the try so that the finally block can log elapsed time on every
        // path, including the early null returns.
        val startMs = System.currentTimeMillis()
        try {
            LogUtil.i(TAG, "gather: called")

            // 穿山甲插件版本号，为0时无法解析
            val nPluginVersion = Utils.getPanglePluginVersion()
            LogUtil.i(TAG, "xcy-nPluginVersion:$nPluginVersion")
            // A plugin version of 0 means nothing can be parsed, so the method returns null at
            // once.
            if (nPluginVersion == 0) {
                return null
            }
            var adType = getAdType(ttClientBidding)
            if (adType == AdType.UNKNOWN) {
                return null
            }
            // The list returned by findBestMatchAdObj is treated as ordered, and its index 0
            // counts as the winning bid.
            var finder = AdParserFactory.createFindBestMatchAdObj(adType, ttClientBidding, nPluginVersion)
            finder ?: return null

            var adObjectWithEcpms = finder.findBestMatchAdObj()
            adObjectWithEcpms ?: return null

            var acRet = mutableListOf<AdContent>()
            // Each candidate is handled on its own: a failure to map, find or parse only skips
            // that entry, so the result can be shorter than the candidate list or empty.
            adObjectWithEcpms.forEachIndexed { i, adObjectWithEcpm ->
                var adObject = adObjectWithEcpm.adObject
                var platform = adObjectWithEcpm.platform
                var adnType = getAdnType(platform)
                if (adnType == AdnType.UNKNOWN) {
                    LogUtil.w(TAG, "gather: err, adnType:$adnType")
                    return@forEachIndexed
                }

                LogUtil.i(
                    TAG,
                    "gather platform:" + platform + " adType:" + adType + " adnType:" + adnType + " ecpm:" + adObjectWithEcpm.ecpm + " " + adObject.javaClass.name
                )

                var findRealAdObj: Any? = null
                var adParser: BaseAdParser? = null
                var finder = AdParserFactory.createFinder(adType, adnType, ttClientBidding, adObjectWithEcpm, nPluginVersion)
                // For Pangle the passed-in bidding object already is the ad, so the finder result
                // is not used; other networks need the finder to reach their ad object.
                if (adnType == AdnType.PANGLE) {
                    findRealAdObj = ttClientBidding
                } else {
                    findRealAdObj = finder?.findRealAdObj()
                }
                findRealAdObj ?: return@forEachIndexed

                adParser = AdParserFactory.createParser(
                    adType,
                    adnType,
                    adObjectWithEcpm,
                    nPluginVersion,
                    findRealAdObj,
                )

                adParser ?: return@forEachIndexed

                var acContent = adParser.parseAd()
                acContent ?: return@forEachIndexed

                LogUtil.i(
                    TAG,
                    "gather: parseAd ret:" + acContent.title + " " + acContent.desc + " " + acContent.imgUrls + " " + acContent.webUrls + " " + acContent.videoUrl + " " + acContent.ecpm
                )
                // win follows the candidate's original index, so if entry 0 was skipped above, no
                // returned item is marked as the winner.
                acContent.win = (i == 0)
                acRet.add(acContent)
            }

            return acRet
        } catch (e: Throwable) {
            LogUtil.e(TAG, "gather: failed, e:${e.message}")
        } finally {
            LogUtil.i(TAG, "gather: cost:" + (System.currentTimeMillis() - startMs) + "ms")
        }

        return null
    }

    private fun getAdType(ttClientBidding: com.bytedance.sdk.openadsdk.TTClientBidding): AdType= when {
        // The checks run in this order, so an object that matches several types gets the first one
        // listed.
        ttClientBidding is com.bytedance.sdk.openadsdk.CSJSplashAd -> AdType.SPLASH
        ttClientBidding is com.bytedance.sdk.openadsdk.TTFeedAd -> AdType.FEED
        ttClientBidding is com.bytedance.sdk.openadsdk.TTRewardVideoAd -> AdType.REWARD
        ttClientBidding is com.bytedance.sdk.openadsdk.TTFullScreenVideoAd -> AdType.INTERSTITIAL
        else -> AdType.UNKNOWN
    }

    fun gatherTest(ttClientBidding: com.bytedance.sdk.openadsdk.TTClientBidding?) : List<AdContent>? {
        ttClientBidding ?: return null

        var acContents = gather(ttClientBidding)
        acContents ?: return null

        LogUtil.i(TAG, "gatherTest acContent: ${acContents}")
        try {
            var json = gsonStd.toJson(acContents)
            LogUtil.i(TAG, "gatherTest gather map json: ${json.length} " + json)

            // The file is named after the current time to the second, so two dumps within one
            // second overwrite each other; external cache is preferred over internal.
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

    fun getAdnType(platform: String): AdnType {
        var ret = AdnType.UNKNOWN
        // Matching is exact and case-sensitive, and both gdt_custom and gdt map to GDT.
        when (platform) {
            "gdt_custom"                    -> ret = AdnType.GDT
            "pangle"                        -> ret = AdnType.PANGLE
            "ks"                            -> ret = AdnType.KS
            "gdt"                           -> ret = AdnType.GDT
            "baidu"                         -> ret = AdnType.BAIDU
            else ->
                LogUtil.w(TAG, "gather: failed, unknown platform:" + platform)
        }

        return ret
    }

    /**
     * Malformed JSON is only logged, and the factory is then left untouched by this call.
     */
    fun initAdMapConfig(json: String) {
        try {
            val config = gsonStd.fromJson(json, AdMapConfigs::class.java)
            AdParserFactory.initAdMap(config)
        } catch (e : Throwable) {
            LogUtil.e(TAG, "initAdMapConfig: failed, e:${e.message}")
        }
    }
}
