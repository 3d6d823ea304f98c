package com.appodeal.ads.services.stack_analytics.event_service

import org.json.JSONObject

/**
 * An event's data: stored as its map, sent as its JSON.
 */
interface EventPayload {
    /**
     * The form in which the event is sent to the server.
     */
    fun toJson(): JSONObject

    /**
     * The tests read an event's fields back from this map by key.
     */
    fun getPayload(): Map<String, Any?>
}
