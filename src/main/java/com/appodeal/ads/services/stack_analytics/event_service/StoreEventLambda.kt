/*
 * Suspending callable that, when invoked, adds its payload to the reporter's event store.
 */
package com.appodeal.ads.services.stack_analytics.event_service

internal class StoreEventLambda(
    private val reporter: EventReporter,
    private val payload: EventPayload
) {
    suspend operator fun invoke() {
        reporter.eventStore.addEvent(payload)
    }
}
