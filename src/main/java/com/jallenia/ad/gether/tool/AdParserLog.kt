/*
 * Writes logcat messages under one fixed tag at five levels, each gated by the shared debug flag.
 * The flag starts false, so nothing is logged until a caller sets it. Each level splits long
 * messages into pieces of at most 4000 characters and logs them in order. The e overload that
 * takes a Throwable logs nothing, whatever debug is.
 */
package com.jallenia.ad.gether.tool

import android.util.Log

/**
 * 日志管理工具类
 */
object AdParserLog {

    // 默认的日志标签
    private const val logTag = "AdsDetail"
    // 是否开启调试模式
    var debug = false

    /**
     * Debug级别日志
     *
     * @param message 日志信息
     */
    fun d(message: String) {
        // The flag is read on every call, so changing debug takes effect from the next message.
        if (debug) {
            // 分段截取长消息
            val chunkSize = 4000 // 每段最大长度
            // For example, a 9000-character message is logged as the pieces 0–4000, 4000–8000 and
            // 8000–9000. An empty message logs nothing, because the loop never runs.
            var i = 0
            while (i < message.length) {
                // minOf stops the last piece from running past the end of the string.
                val end = minOf(i + chunkSize, message.length)
                Log.d(logTag, message.substring(i, end))
                i = end
            }
        }
    }

    /**
     * Verbose级别日志
     *
     * @param message 日志信息
     */
    fun v(message: String) {
        if (debug) {
            // 分段截取长消息
            val chunkSize = 4000 // 每段最大长度
            var i = 0
            while (i < message.length) {
                val end = minOf(i + chunkSize, message.length)
                // Same chunking as d, written at verbose level.
                Log.v(logTag, message.substring(i, end))
                i = end
            }
        }
    }

    /**
     * Info级别日志
     *
     * @param message 日志信息
     */
    fun i(message: String) {
        if (debug) {
            // 分段截取长消息
            val chunkSize = 4000 // 每段最大长度
            var i = 0
            while (i < message.length) {
                val end = minOf(i + chunkSize, message.length)
                // Same chunking, at info level.
                Log.i(logTag, message.substring(i, end))
                i = end
            }
        }
    }

    /**
     * Warning级别日志
     *
     * @param message 日志信息
     */
    fun w(message: String) {
        if (debug) {
            // 分段截取长消息
            val chunkSize = 4000 // 每段最大长度
            var i = 0
            while (i < message.length) {
                val end = minOf(i + chunkSize, message.length)
                // Same chunking, at warning level.
                Log.w(logTag, message.substring(i, end))
                i = end
            }
        }
    }

    /**
     * Error级别日志
     *
     * @param message 日志信息
     */
    fun e(message: String) {
        if (debug) {
            // 分段截取长消息
            val chunkSize = 4000 // 每段最大长度
            var i = 0
            while (i < message.length) {
                val end = minOf(i + chunkSize, message.length)
                // Error pieces go out under the same tag. The Throwable overload below has an
                // empty body, so it never reaches this loop.
                Log.e(logTag, message.substring(i, end))
                i = end
            }
        }
    }

    /**
     * 带异常的Error级别日志，不做任何处理
     */
    fun e(message: String, throwable: Throwable?) {
    }
}
