package com.appodeal.consent.internal

import org.json.JSONObject

/**
 * Posts [json] to [url] with the requester's method and zip, and gives back the reply as a JSONObject,
 * or a failure when the request fails.
 */
internal suspend fun sendRequest(url: String, json: ConsentRequest): Result<JSONObject> =
    ConsentRequester.requestMethod.send(url, json.toJson().toString().toByteArray(), ConsentRequester.zip)
        .mapCatching { JSONObject(String(it)) }
