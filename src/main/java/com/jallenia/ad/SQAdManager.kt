package com.jallenia.ad

import android.app.Application

/**
 * Holds the calling app's Application, which the calling app sets before the gathers dump their
 * results.
 */
object SQAdManager {
    lateinit var app: Application
}
