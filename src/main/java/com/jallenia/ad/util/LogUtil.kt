/*
 * Thin wrappers over android.util.Log; the one-argument w logs under the fixed tag "LogUtil".
 */
package com.jallenia.ad.util

import android.util.Log

object LogUtil {
    private const val TAG = "LogUtil"

    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    fun w(msg: String) {
        Log.w(TAG, msg)
    }

    fun w(tag: String, msg: String) {
        Log.w(tag, msg)
    }

    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
