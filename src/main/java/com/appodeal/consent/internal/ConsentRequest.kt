package com.appodeal.consent.internal

import org.json.JSONObject

/**
 * A consent request: its fields are posted to the consent server as one JSON object.
 */
internal class ConsentRequest(private val fields: Map<String, Any?>) {
    fun toJson(): JSONObject = JSONObject(fields)
}
