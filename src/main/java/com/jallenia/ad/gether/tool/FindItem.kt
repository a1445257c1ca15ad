package com.jallenia.ad.gether.tool

/** An object a search found, with the steps from the search's root to it. */
class FindItem(val obj: Any, val path: List<PathItem>) {
    val depth: Int
        get() = path.size

    /** Set by media detection: what the URL in obj serves. */
    var mediaInfo: MediaInfo? = null

    override fun toString(): String = path.joinToString(".") { it.getPathWithDeclaringCls() } + " = " + obj.javaClass.name
}
