/*
 * Turns a KS ad into an AdContent. parse reads the first item of the ad object's mAdDataList
 * through a getObject path and hands that item's fields to fieldContent. All four ad-type methods
 * share parse.
 */
package com.jallenia.ad.gether.ads.ks.gather

import com.jallenia.ad.gether.ads.base.BaseAdParser
import com.jallenia.ad.gether.ads.pangle.gather.MUtils
import com.jallenia.ad.gether.beans.AdContent
import com.jallenia.ad.gether.beans.AdType
import com.jallenia.ad.gether.beans.AdnType

/** Reads a KS ad of SDK 3.3.71.3: every ad type holds the first ad's data at the same path. */
class KSGatherV3_3_71_3(adType: AdType, bestPrice: MUtils.AdObjectWithEcpm, realAdObj: Any?) :
    BaseAdParser(adType, bestPrice, realAdObj) {

    companion object {
        /**
         * Index 0 of a list field; per the tests, an empty list makes getObject give null, so
         * parse gives null too.
         */
        const val AD_DATA = "mAdDataList[0]"
        const val TITLE = "title"
        const val DESC = "description"
        const val APP_NAME = "appName"
        const val DEVELOPER = "corporationName"
        const val REG_NUMBER = "recordNumber"
        const val IMAGE_URLS = "imageUrls"
        const val VIDEO_URL = "videoUrl"
        /**
         * The landing page URL fills the web-URL slot of fieldContent.
         */
        const val LANDING_URL = "landingPageUrl"
    }

    override fun parseSplash() = parse()
    override fun parseInterstitial() = parse()
    override fun parseReward() = parse()
    override fun parseFeed() = parse()

    private fun parse(): AdContent? {
        val data = getObject(realAdObj ?: return null, AD_DATA) ?: return null
        return fieldContent(AdnType.KS, data, REG_NUMBER, DEVELOPER, APP_NAME, IMAGE_URLS, VIDEO_URL, LANDING_URL, TITLE, DESC)
    }
}
