/*
 * Turns a GDT ad into an AdContent. It reads one JSONObject from the ad object's adInfo field and
 * takes every value from that JSON's keys. All four ad-type methods share parse, which gives null
 * when there is no ad object or the field holds no JSON.
 */
package com.jallenia.ad.gether.ads.gdt.gather

import com.jallenia.ad.gether.ads.base.BaseAdParser
import com.jallenia.ad.gether.ads.pangle.gather.MUtils
import com.jallenia.ad.gether.beans.AdContent
import com.jallenia.ad.gether.beans.AdType
import com.jallenia.ad.gether.beans.AdnType

/** Reads a GDT ad of SDK 4.611.1481: every ad type holds the ad's JSON in the same field. */
class GDTGatherV4_611_1481_0(adType: AdType, bestPrice: MUtils.AdObjectWithEcpm, realAdObj: Any?) :
    BaseAdParser(adType, bestPrice, realAdObj) {

    companion object {
        const val AD_INFO = "adInfo"
        const val TITLE = "title"
        const val DESC = "desc"
        const val APP_NAME = "app_name"
        const val DEVELOPER = "developer"
        const val REG_NUMBER = "icp_number"
        const val IMG_LIST = "img_list"
        const val VIDEO_URL = "video_url"
        const val LANDING_URL = "landing_url"
    }

    override fun parseSplash() = parse()
    override fun parseInterstitial() = parse()
    override fun parseReward() = parse()
    override fun parseFeed() = parse()

    private fun parse(): AdContent? {
        val info = getJsonObject(realAdObj ?: return null, AD_INFO) ?: return null
        val imgList = info.optJSONArray(IMG_LIST)
        // A missing img_list gives a length of 0, so map runs no times and the !! is never
        // reached.
        val imgUrls = (0 until (imgList?.length() ?: 0)).map { imgList!!.getString(it) }
        // optString gives "" for a missing key. The filters then drop an empty video or landing
        // URL, while empty text values stay as "".
        return adContent(
            AdnType.GDT, info.optString(REG_NUMBER), info.optString(DEVELOPER), info.optString(APP_NAME), imgUrls,
            listOf(info.optString(VIDEO_URL)).filter { it.isNotEmpty() },
            listOf(info.optString(LANDING_URL)).filter { it.isNotEmpty() },
            info.optString(TITLE), info.optString(DESC)
        )
    }
}
