/*
 * One parse method per ad type, each giving an AdContent or null.
 */
package com.jallenia.ad.gether.ads.base

import com.jallenia.ad.gether.beans.AdContent

interface IAdParser {
    fun parseSplash(): AdContent?
    fun parseInterstitial(): AdContent?
    fun parseReward(): AdContent?
    fun parseFeed(): AdContent?
}
