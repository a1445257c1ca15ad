/*
 * findRealAdObj picks one of four network hooks by adnType, and PANGLE goes to csjFindRealAdObj.
 * UNKNOWN gives null without calling any hook. Subclasses supply the hooks and can read adType to
 * decide what to look for.
 */
package com.jallenia.ad.gether.finder

import com.jallenia.ad.gether.beans.AdType
import com.jallenia.ad.gether.beans.AdnType

/** Finds the real ad object through the finder of the candidate's network. */
abstract class BaseFindRealAdObj(val adType: AdType, val adnType: AdnType) : IFindRealAdObj {

    /**
     * Declared for Java callers, since a hook's reflective reads may throw IllegalAccessException.
     */
    @Throws(IllegalAccessException::class)
    override fun findRealAdObj(): Any? = when (adnType) {
        AdnType.BAIDU -> baiduFindRealAdObj()
        AdnType.GDT -> gdtFindRealAdObj()
        AdnType.KS -> ksFindRealAdObj()
        AdnType.PANGLE -> csjFindRealAdObj()
        else -> null
    }

    abstract fun baiduFindRealAdObj(): Any?
    abstract fun gdtFindRealAdObj(): Any?
    abstract fun ksFindRealAdObj(): Any?
    abstract fun csjFindRealAdObj(): Any?
}
