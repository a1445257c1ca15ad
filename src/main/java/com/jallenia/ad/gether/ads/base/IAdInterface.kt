package com.jallenia.ad.gether.ads.base

/** Reads a bid candidate of the Pangle plugin. */
interface IAdInterface {
    val refClz: Class<*>?
    val isLoadSuccess: Boolean
    fun getEcpm(obj: Any): Double
    fun getPlatform(obj: Any): String?
    fun getSlotId(obj: Any): String?
}
