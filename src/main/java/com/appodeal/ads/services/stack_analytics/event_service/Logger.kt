/*
 * Writes stack analytics messages to Android Log under one shared tag, at debug, warning or error
 * level depending on the helper called.
 */
package com.appodeal.ads.services.stack_analytics.event_service

import android.util.Log

private const val TAG = "StackAnalytics"

internal object Logger {
    fun log(key: String, event: String, message: String) {
        Log.d(TAG, "[$key] $event: $message")
    }
}

internal fun Throwable.log() {
    Log.w(TAG, this)
}

/**
 * Logs the receiver at debug level as "[Event] Store: <string>".
 */
internal fun String.toLog() {
    Logger.log("Event", "Store", this)
}

internal fun e(message: String, throwable: Throwable) {
    Log.e(TAG, message, throwable)
}
