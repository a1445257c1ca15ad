package com.jallenia.ad.gether.ads.base

/** A bid candidate's class of the Pangle plugin, read through the fields its config names. */
class AdClsMapSdk6811(classLoader: ClassLoader, clsName: String, map: Map<String, String>) : IAdInterface {
    private val cls = MappedClass(classLoader, clsName, map)
    override val refClz = cls.refClz
    override val isLoadSuccess = cls.isLoadSuccess

    override fun getEcpm(obj: Any): Double =
        cls.read(obj, "ecpm").let { (it as? Number)?.toDouble() ?: it?.toString()?.toDoubleOrNull() ?: 0.0 }

    override fun getPlatform(obj: Any) = cls.readString(obj, "platform")
    override fun getSlotId(obj: Any) = cls.readString(obj, "slotId")
}
