/*
 * Wraps a key-value map as an event payload, returning either the map itself or a JSONObject built
 * from it.
 */
package com.appodeal.ads.services.stack_analytics.event_service

import org.json.JSONObject

internal class MapPayload(private val payload: Map<String, Any?>) : EventPayload {
    override fun toJson(): JSONObject {
        return JSONObject(payload)
    }

    override fun getPayload(): Map<String, Any?> = payload
}
