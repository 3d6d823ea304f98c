/*
 * Sends a consent request to a URL with a bounded wait and turns an expired wait into a timeout
 * failure result.
 */
package com.appodeal.consent.internal

import com.appodeal.ads.modules.common.internal.ext.asFailure
import com.appodeal.ads.modules.libs.network.HttpClient
import com.appodeal.ads.modules.libs.network.HttpError

import kotlinx.coroutines.withTimeoutOrNull

import org.json.JSONObject

internal object ConsentRequester {

    internal val requestMethod = HttpClient.Method.POST
    internal val zip = HttpClient.Zip

    /**
     * The limit is 1000L * 20 = 20000 ms; withTimeoutOrNull returns null once it expires, which
     * the elvis maps to TimeoutError.
     */
    suspend inline fun requestJson(
        json: ConsentRequest,
        url: String
    ): Result<JSONObject> = withTimeoutOrNull(1000L * 20) {
        sendRequest(url, json)
    } ?: HttpError.TimeoutError.asFailure()

}
