/*
 * Reads each value of a Pangle ad-details object through MappedClass, by a fixed name that the
 * config's map turns into a field of the loaded class. A name missing from the map reads as null,
 * and so does a null field value. readStrings also gives null when the value is not a List.
 */
package com.jallenia.ad.gether.ads.base

/** The Pangle ad-details class of the plugin, read through the fields its config names. */
class AdDetailsClsMapSdk6811(classLoader: ClassLoader, clsName: String, map: Map<String, String>) : IAdDetailsInterface {
    private val cls = MappedClass(classLoader, clsName, map)
    override val refClz = cls.refClz
    override val isLoadSuccess = cls.isLoadSuccess

    override fun getTitle(obj: Any) = cls.readString(obj, "title")
    override fun getDesc(obj: Any) = cls.readString(obj, "desc")
    override fun getAppJson(obj: Any) = cls.readString(obj, "appJson")
    override fun getSource(obj: Any) = cls.readString(obj, "source")
    override fun getAdImgUrls(obj: Any) = cls.readStrings(obj, "imgUrls")
    override fun getWebUrls(obj: Any) = cls.readStrings(obj, "webUrls")
    override fun getAdVideoUrls(obj: Any) = cls.readStrings(obj, "videoUrls")
}
