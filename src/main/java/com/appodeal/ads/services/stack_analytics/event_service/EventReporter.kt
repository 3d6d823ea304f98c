/*
 * Drains a persistent event store to a server in batches on a coroutine scope. launch runs a
 * caller-supplied step and then one report attempt, guarded by the sending flag so only one
 * attempt or upload is active at a time. Each attempt checks connectivity, store size, a
 * batch-size or timeout rule and the URL, then uploads one batch on its own job. A successful
 * upload deletes the sent events and starts another attempt, while scheduleResume lets a partial
 * batch go out after intervalMillis.
 */
package com.appodeal.ads.services.stack_analytics.event_service

import android.content.Context

import com.appodeal.ads.services.stack_analytics.DataProvider
import com.appodeal.ads.services.stack_analytics.EventUploader

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class EventReporter(
    private val context: Context,
    val eventStore: EventStore,
    val dataProvider: DataProvider,
    private val url: String?,
    private val batchSize: Long,
    private val intervalMillis: Long,
    private val workerScope: CoroutineScope
) {
    /**
     * Holds the upload job started by tryReport so scheduleResume can cancel it.
     */
    private var reportJob: Job? = null

    /**
     * Set by scheduleResume after its delay; tryReport consumes it once to let a batch smaller
     * than batchSize be sent.
     */
    private val timeoutPassed = AtomicBoolean()
    /**
     * Set when a report attempt starts and cleared on every stop path, on upload success, failure
     * or cancellation, and on an exception, so later launches skip reporting meanwhile.
     */
    private val sending = AtomicBoolean()

    /**
     * Method launch coroutine with given callback
     */
    fun launch(preExecute: suspend () -> Unit) {
        Logger.log("Event", "report", "")
        workerScope.launch {
            preExecute()
            // preExecute still runs even when another attempt holds the flag; only the report is
            // skipped.
            if (sending.compareAndSet(false, true)) {
                runCatching { tryReport(this@EventReporter) }
                    .onFailure {
                        sending.set(false)
                        it.log()
                    }
            }
        }
    }

    /**
     * Method define condition where event store can start new report batch
     */
    fun scheduleResume() {
        Logger.log("Event", "resume", "")
        // Cancelling the in-flight upload triggers its completion handler, which releases the
        // sending flag.
        reportJob?.cancel()
        reportJob = null
        launch {
            delay(intervalMillis)
            Logger.log("Event", "report runnable", "run")
            timeoutPassed.compareAndSet(false, true)
        }
    }

    companion object {
        private fun tryReport(reporter: EventReporter) {
            when {
                !reporter.dataProvider.connection.isConnected() -> {
                    Logger.log("Event", "report", "stopping: worker offline.")
                }
                else -> {
                    val storeSize = reporter.eventStore.count()
                    when {
                        storeSize <= 0L -> {
                            Logger.log("Event", "report", "stopping: store is empty.")
                        }
                        // The timeout flag is consumed only when the store is short of a batch:
                        // with batchSize 50 and 10 stored, the attempt stops until scheduleResume
                        // sets the flag, then sends those 10 and clears it.
                        storeSize < reporter.batchSize && !reporter.timeoutPassed.compareAndSet(true, false) -> {
                            Logger.log("Event", "report", "stopping: batch size not reached or time hasn't passed.")
                        }
                        reporter.url.isNullOrEmpty() -> {
                            Logger.log("Event", "report", "stopping: url is null or empty.")
                        }
                        else -> {
                            val params = reporter.eventStore.loadEvents(reporter.batchSize)
                            Logger.log("Event", "report", "default report size: ${reporter.batchSize}, report size: ${params.size}, storeSize: $storeSize")
                            reporter.reportJob = reporter.workerScope.launch {
                                val result = EventUploader.UploadRequest(reporter.url, reporter.dataProvider).upload(reporter.context, params)
                                result.onSuccess {
                                    Logger.log("Event", "request", "onSuccess")
                                    reporter.eventStore.removeEvents(params.map { eventData -> eventData.eventId })
                                    reporter.sending.compareAndSet(true, false)
                                    // Starts another attempt so events left beyond this batch are
                                    // sent without waiting for the timeout.
                                    requestReport(reporter)
                                }
                                result.onFailure {
                                    Logger.log("Event", "request", it.message.orEmpty())
                                    reporter.sending.compareAndSet(true, false)
                                }
                            }.apply {
                                // a cancelled or failed upload runs neither branch above
                                invokeOnCompletion { if (it != null) reporter.sending.compareAndSet(true, false) }
                            }
                            Logger.log("Event", "request", "")
                            // Returning here skips the release below, keeping sending true until
                            // the upload job finishes.
                            return
                        }
                    }
                }
            }
            // Every stop branch reaches this line and releases the flag for the next launch.
            reporter.sending.compareAndSet(true, false)
        }

        private fun requestReport(reporter: EventReporter) {
            reporter.launch {
                // nothing to run before reporting
            }
        }
    }
}
