// Stand-in for the Appodeal SDK's HttpError, which no registry reached here serves: only the time-out is used here.
package com.appodeal.ads.modules.libs.network

sealed class HttpError(message: String) : Exception(message) {
    object TimeoutError : HttpError("no reply in time")
}
