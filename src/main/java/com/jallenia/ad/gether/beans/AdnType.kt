/*
 * Ad networks; the finder dispatches on these, and UNKNOWN finds nothing.
 */
package com.jallenia.ad.gether.beans

enum class AdnType {
    BAIDU, GDT, KS, PANGLE, UNKNOWN
}
