/*
 * Asks Utils.getClzPath for instances of the class adClsMap loaded, searched from the
 * TTClientBidding object with shortestPath set. It wraps each instance with the eCPM, platform and
 * slot id that adClsMap reads from it.
 */
package com.jallenia.ad.gether.finder

import com.bytedance.sdk.openadsdk.TTClientBidding
import com.jallenia.ad.gether.ads.base.IAdInterface
import com.jallenia.ad.gether.ads.pangle.gather.MUtils
import com.jallenia.ad.gether.beans.AdType
import com.jallenia.ad.gether.tool.Utils

/** The bid candidates inside a Pangle ad, highest eCPM first. */
class FindBestMatchAdObjSdk6811(
    val adType: AdType,
    val ttClientBidding: TTClientBidding,
    val adClsMap: IAdInterface
) : IFindBestMatchAdObj {

    override fun findBestMatchAdObj(): List<MUtils.AdObjectWithEcpm>? {
        // With no loaded class there is nothing to search for, so the result is null rather than
        // an empty list.
        val clz = adClsMap.refClz ?: return null
        return Utils.getClzPath(ttClientBidding, clz, 4, shortestPath = true).map {
            // A missing platform becomes "", while a missing slot id stays null.
            MUtils.AdObjectWithEcpm(it.obj, adClsMap.getEcpm(it.obj), adClsMap.getPlatform(it.obj) ?: "", adClsMap.getSlotId(it.obj))
        }.sortedByDescending { it.ecpm }
    }
}
