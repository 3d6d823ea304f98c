/*
 * Holds a numeric event id together with its payload as an immutable value.
 */
package com.appodeal.ads.services.stack_analytics.event_service

data class RequestEvent(
    val eventId: Long,
    val payload: EventPayload
)
