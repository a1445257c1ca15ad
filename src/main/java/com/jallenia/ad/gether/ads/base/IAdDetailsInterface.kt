/*
 * Lets callers read ad-details values without naming the class in code; in MappedClass, refClz is
 * null when the class fails to load.
 */
package com.jallenia.ad.gether.ads.base

/** Reads a Pangle ad-details object of the plugin. */
interface IAdDetailsInterface {
    val refClz: Class<*>?
    val isLoadSuccess: Boolean
    fun getTitle(obj: Any): String?
    fun getDesc(obj: Any): String?
    fun getAppJson(obj: Any): String?
    fun getSource(obj: Any): String?
    fun getAdImgUrls(obj: Any): List<String>?
    fun getWebUrls(obj: Any): List<String>?
    fun getAdVideoUrls(obj: Any): List<String>?
}
