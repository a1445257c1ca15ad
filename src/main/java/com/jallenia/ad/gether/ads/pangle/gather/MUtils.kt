package com.jallenia.ad.gether.ads.pangle.gather

object MUtils {
    /** A bid candidate's ad object with its eCPM, its network's platform name and its slot id. */
    data class AdObjectWithEcpm(val adObject: Any, val ecpm: Double, val platform: String, val slotId: String?)
}
