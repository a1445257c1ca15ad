package com.jallenia.ad.gether.tool

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import java.net.HttpURLConnection
import java.net.URL

private const val TIMEOUT_MS = 5000

/**
 * Sets each item's mediaInfo from the Content-Type that a HEAD request to its URL answers, all
 * URLs at once. A URL that does not answer gets none.
 */
suspend fun UrlPathsMediaDetect(items: List<FindItem>) = coroutineScope {
    items.forEach { item ->
        launch(Dispatchers.IO) {
            val connection = runCatching { URL(item.obj.toString()).openConnection() as HttpURLConnection }.getOrNull() ?: return@launch
            try {
                connection.requestMethod = "HEAD"
                connection.connectTimeout = TIMEOUT_MS
                connection.readTimeout = TIMEOUT_MS
                if (connection.responseCode in 200..399) {
                    connection.contentType?.let { item.mediaInfo = MediaInfo(it) }
                }
            } catch (e: Exception) {
            } finally {
                connection.disconnect()
            }
        }
    }
}
