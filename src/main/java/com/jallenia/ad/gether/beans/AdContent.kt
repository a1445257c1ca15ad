package com.jallenia.ad.gether.beans

/**
 * What one loaded ad shows. appVersion is not read by the parsers of these SDK versions, which
 * pass "". win is true for the bid that won.
 */
data class AdContent(
    val adType: AdType,
    val adnType: AdnType,
    val regNumber: String?,
    val appVersion: String?,
    val ecpm: String,
    val slotId: String,
    val developer: String?,
    val appName: String?,
    val imgUrls: List<String>,
    val videoUrl: List<String>,
    val webUrls: List<String>,
    val title: String?,
    val desc: String?,
) {
    var win: Boolean = false
}
