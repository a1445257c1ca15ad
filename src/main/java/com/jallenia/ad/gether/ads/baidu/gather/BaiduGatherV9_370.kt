/*
 * Turns a Baidu ad into an AdContent. All four ad-type methods share parse, which gives null when
 * there is no ad object or no data object. Otherwise parse hands the data object, with the field
 * names below, to fieldContent.
 */
package com.jallenia.ad.gether.ads.baidu.gather

import com.jallenia.ad.gether.ads.base.BaseAdParser
import com.jallenia.ad.gether.ads.pangle.gather.MUtils
import com.jallenia.ad.gether.beans.AdContent
import com.jallenia.ad.gether.beans.AdType
import com.jallenia.ad.gether.beans.AdnType

/**
 * Reads a Baidu ad of SDK 9.370: the ad's data object itself (a feed ad found under Pangle), or
 * the ad object that holds it.
 */
class BaiduGatherV9_370(adType: AdType, bestPrice: MUtils.AdObjectWithEcpm, realAdObj: Any?) :
    BaseAdParser(adType, bestPrice, realAdObj) {

    /**
     * The data class's full name and the field names read from it. fieldContent receives them in
     * the order: reg number, developer, app name, images, video, click URL, title, desc.
     */
    companion object {
        const val AD_DATA_CLASS = "com.baidu.mobads.sdk.api.ExpressAdData"
        const val AD_DATA = "mAdData"
        const val TITLE = "title"
        const val DESC = "desc"
        const val APP_NAME = "appName"
        const val DEVELOPER = "publisher"
        const val REG_NUMBER = "icpNumber"
        const val IMAGE_URLS = "imageUrls"
        const val VIDEO_URL = "videoUrl"
        const val CLICK_URL = "clickUrl"
    }

    override fun parseSplash() = parse()
    override fun parseInterstitial() = parse()
    override fun parseReward() = parse()
    override fun parseFeed() = parse()

    private fun parse(): AdContent? {
        val adObj = realAdObj ?: return null
        // The class is matched by its exact name, so a subclass of the data class is treated as a
        // holder and read through mAdData.
        val data = (if (adObj.javaClass.name == AD_DATA_CLASS) adObj else getObject(adObj, AD_DATA)) ?: return null
        return fieldContent(AdnType.BAIDU, data, REG_NUMBER, DEVELOPER, APP_NAME, IMAGE_URLS, VIDEO_URL, CLICK_URL, TITLE, DESC)
    }
}
