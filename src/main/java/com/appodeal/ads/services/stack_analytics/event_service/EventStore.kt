package com.appodeal.ads.services.stack_analytics.event_service

/**
 * Keeps the events until the [EventReporter] has sent them.
 */
interface EventStore {
    /**
     * The SQLite store gives the newest first: with events 1 to 4, a limit of 2 gives 4 and 3.
     */
    fun loadEvents(limit: Long): List<RequestEvent>

    fun removeEvents(ids: List<Long>): Boolean

    fun count(): Long

    fun addEvent(event: EventPayload)
}
