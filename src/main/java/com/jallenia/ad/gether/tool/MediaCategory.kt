/*
 * Sorts a Content-Type by the part before "/", trimmed and lowercased, so "Video/MP4" gives VIDEO.
 * MediaInfo derives its category that way unless one is given.
 */
package com.jallenia.ad.gether.tool

enum class MediaCategory {
    IMAGE, VIDEO, AUDIO, OTHER;

    companion object {
        /** The category of a Content-Type such as "image/png; charset=...". */
        fun of(contentType: String): MediaCategory = when (contentType.substringBefore('/').trim().lowercase()) {
            "image" -> IMAGE
            "video" -> VIDEO
            "audio" -> AUDIO
            else -> OTHER
        }
    }
}

class MediaInfo(val contentType: String, val category: MediaCategory = MediaCategory.of(contentType))
