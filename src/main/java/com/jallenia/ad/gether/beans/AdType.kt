/*
 * Ad formats; UNKNOWN makes the tested finders and parseAd give null.
 */
package com.jallenia.ad.gether.beans

enum class AdType {
    FEED, SPLASH, INTERSTITIAL, REWARD, UNKNOWN
}
