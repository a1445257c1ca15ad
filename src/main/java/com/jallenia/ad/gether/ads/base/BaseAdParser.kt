/*
 * Base for the per-network ad parsers: it holds the ad type, the best-priced ad and an optional
 * real ad object, and parseAd sends each call to the parse method for its ad type. The companion's
 * helpers follow paths such as "data.items[1].title" through objects by reflection, using
 * FieldObject wrappers. Subclasses can pass such paths to fieldContent, which reads each value and
 * builds an AdContent with the eCPM and slot id taken from bestPrice.
 */
package com.jallenia.ad.gether.ads.base

import android.util.SparseArray
import com.jallenia.ad.gether.ads.pangle.gather.MUtils
import com.jallenia.ad.gether.beans.AdContent
import com.jallenia.ad.gether.beans.AdType
import com.jallenia.ad.gether.beans.AdnType
import com.jallenia.ad.gether.core.detail.FieldObject
import com.jallenia.ad.gether.tool.Utils
import com.jallenia.ad.util.LogUtil
import org.json.JSONException
import org.json.JSONObject
import java.net.URL

@Suppress("MemberVisibilityCanBePrivate")
abstract class BaseAdParser : IAdParser {
    companion object {
        private const val TAG = "BaseAdParser"
        fun getObject(obj: Any, path: String): Any? {
            return getObjectInner(obj, path)?.from
        }

        /**
         * Each name in the path steps into that field, and an optional [n] then takes element n.
         * For example "data.items[1].title" reads field data, then field items, then element 1,
         * then field title. Any step that finds nothing leaves null, and all later steps stay
         * null.
         */
        fun getObjectInner(obj: Any, path: String): FieldObject? {
            var current: FieldObject? = FieldObject.newFieldObject(obj)
            val regex = Regex("""([a-zA-Z_][a-zA-Z0-9_]*)(?:\[(\d+)])?""")
            for (match in regex.findAll(path)) {
                val field = match.groups[1]?.value
                val index = match.groups[2]?.value

                if (field != null) {
                    current = current?.getByFieldName(field)
                }
                if (index != null) {
                    val idx = index.toInt()
                    // Indexing anything other than a List, Array or SparseArray returns null at
                    // once; an out-of-range List or Array index gives null.
                    current = when (val it = current?.from) {
                        is List<*> -> it.getOrNull(idx)
                        is Array<*> -> it.getOrNull(idx)
                        is SparseArray<*> -> it.get(idx)
                        else -> return null
                    }?.let {
                        FieldObject.newFieldObject(it)
                    }
                }
            }
            return current
        }

        /**
         * Returns the host part of an http or https URL, and "" for null, empty, non-http or
         * malformed input, so callers never get null.
         */
        fun parseHost(url: String?): String {
            if (url == null || url.isEmpty() || !url.startsWith("http")) {
                return ""
            }
            return try {
                URL(url).host
            } catch (e: Throwable) {
                LogUtil.w("parseHost: find domain failed:${e.javaClass.name} ${e.message}")
                return ""
            }
        }

        /**
         * Only logs where JSONObject instances sit within 10 levels of obj; any error is ignored
         * and nothing is returned.
         */
        fun tryFindJson(obj: Any?) {
            if (obj == null) return
            try {
                val clzPath = Utils.getClzPath(obj, JSONObject::class.java, 10)
                LogUtil.i(TAG, "tryFindJson path: $clzPath")
            } catch (e: Throwable) {
            }
        }

        /**
         * Same path walk as getObject, but the value is read as clz through FieldObject.asClz.
         */
        fun <T> getObject(obj: Any, path: String, clz: Class<T>): T? {
            return getObjectInner(obj, path)?.asClz(clz)
        }

        fun getJsonObject(obj: Any, path: String): JSONObject? {
            return getObject(obj, path, JSONObject::class.java)
        }
    }

    val adType: AdType
    val bestPrice: MUtils.AdObjectWithEcpm
    /**
     * Defaults to null when a subclass does not pass one.
     */
    val realAdObj: Any?

    constructor(adType: AdType, bestPrice: MUtils.AdObjectWithEcpm, realAdObj: Any? = null) {
        this.adType = adType
        this.bestPrice = bestPrice
        this.realAdObj = realAdObj
    }

    /** Content of this parser's ad, with eCPM and slot id from bestPrice, the way CsjAdGatherSdk6811 fills it. */
    protected fun adContent(
        adnType: AdnType, regNumber: String?, developer: String?, appName: String?,
        imgUrls: List<String>, videoUrls: List<String>, webUrls: List<String>, title: String?, desc: String?
    ) = AdContent(
        adType, adnType, regNumber, "", bestPrice.ecpm.toString(), bestPrice.slotId ?: "", developer, appName,
        imgUrls, videoUrls, webUrls, title, desc
    )

    /** Content read from the fields of data along the given paths. */
    protected fun fieldContent(
        adnType: AdnType, data: Any, regNumber: String, developer: String, appName: String,
        imgUrls: String, videoUrl: String, webUrl: String, title: String, desc: String
    ): AdContent {
        // Gives null when the path finds nothing or the value is not a String.
        fun text(path: String) = getObject(data, path, String::class.java)
        return adContent(
            adnType, text(regNumber), text(developer), text(appName),
            (getObject(data, imgUrls) as? List<*>)?.filterIsInstance<String>() ?: listOf(),
            listOfNotNull(text(videoUrl)), listOfNotNull(text(webUrl)), text(title), text(desc)
        )
    }

    /**
     * Types other than FEED, SPLASH, INTERSTITIAL and REWARD give null; a JSONException thrown by
     * a parse method reaches the caller.
     */
    @Throws(JSONException::class)
    fun parseAd(): AdContent? {
        return when (adType) {
            AdType.FEED -> parseFeed()
            AdType.SPLASH -> parseSplash()
            AdType.INTERSTITIAL -> parseInterstitial()
            AdType.REWARD -> parseReward()
            else -> {
                return null
            }
        }
    }
}
