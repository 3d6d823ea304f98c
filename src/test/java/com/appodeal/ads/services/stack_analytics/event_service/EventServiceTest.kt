/*
 * Tests the SQLite event store and the EventReporter that sends stored events to a LoopbackServer.
 * Each reporter runs its work in worker, so finish can wait for all of that work, including work
 * started by it, before the assertions read the store or the server's bodies. The reporter tests
 * add events through StoreEventLambda. The assertions show that a batch goes out once batchSize
 * events are stored, or once the interval has passed and scheduleResume is called, and that unsent
 * events stay stored.
 */
package com.appodeal.ads.services.stack_analytics.event_service

import android.content.Context
import android.net.ConnectivityManager

import com.appodeal.LoopbackServer
import com.appodeal.ads.services.stack_analytics.DataProvider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EventServiceTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * SupervisorJob keeps one failing child from cancelling the others; limitedParallelism(1) lets
     * only one coroutine run at a time.
     */
    private val worker = CoroutineScope(SupervisorJob() + Dispatchers.IO.limitedParallelism(1))

    private fun payload(n: Int) = MapPayload(mapOf("n" to n))

    /**
     * Reads back each event's "n", so that orders can be compared as plain lists.
     */
    private fun numbers(events: List<RequestEvent>) = events.map { it.payload.getPayload()["n"] }

    /** A store holding event 1, added as soon as the store was made (most likely before its database opened). */
    private fun openStore(): SQLiteEventStore {
        val store = SQLiteEventStore(context)
        store.addEvent(payload(1))
        assertEquals(1L, store.count())
        // Polls up to 100 times, 50 ms apart, so about 5 s, until loadEvents returns the event;
        // that is taken as the database being open.
        for (i in 0 until 100) {
            if (store.loadEvents(1).isNotEmpty()) return store
            Thread.sleep(50)
        }
        throw AssertionError("the database did not open")
    }

    /** Waits until the reporter's work, and the work that it started, is done. */
    private fun finish() = runBlocking {
        withTimeout(10_000) {
            // The children are listed again each round because the joined jobs may start new ones;
            // withTimeout gives up after 10 s.
            while (worker.coroutineContext.job.children.any()) worker.coroutineContext.job.children.toList().joinAll()
        }
    }

    /**
     * The 60 s default interval is far longer than a test, so within one only a full batch is
     * sent.
     */
    private fun reporter(url: String?, batchSize: Long, intervalMillis: Long = 60_000, store: EventStore = openStore()) =
        EventReporter(context, store, DataProvider(context), url, batchSize, intervalMillis, worker)

    private fun EventReporter.store(n: Int) {
        launch(StoreEventLambda(this, payload(n))::invoke)
        finish()
    }

    @Test
    fun storeKeepsEventsAddedBeforeAndAfterItOpens() {
        val store = openStore()
        for (n in 2..4) store.addEvent(payload(n))
        assertEquals(4L, store.count())
        val newest = store.loadEvents(2)
        // loadEvents gives the newest first: with events 1 to 4 stored, a limit of 2 gives 4 and
        // 3, and removing them leaves 2 and 1.
        assertEquals(listOf(4, 3), numbers(newest))
        assertTrue(store.removeEvents(newest.map { it.eventId }))
        assertEquals(listOf(2, 1), numbers(store.loadEvents(10)))
    }

    @Test
    fun reporterSendsAFullBatchAndEmptiesTheStore() {
        LoopbackServer().use { server ->
            val reporter = reporter(server.url, batchSize = 2)
            // Event 2 joins event 1 from openStore and fills the batch of 2, so one POST carries
            // both, newest first, and the store empties.
            reporter.store(2)
            val sent = JSONArray(server.bodies.single())
            assertEquals(listOf(2, 1), (0 until sent.length()).map { sent.getJSONObject(it).getInt("n") })
            assertEquals(0L, reporter.eventStore.count())
        }
    }

    @Test
    fun reporterSendsASmallerBatchOnceTheIntervalHasPassed() {
        LoopbackServer().use { server ->
            val reporter = reporter(server.url, batchSize = 10, intervalMillis = 10)
            // Two events do not fill a batch of 10, so nothing is sent until scheduleResume runs
            // after the 10 ms interval.
            reporter.store(2)
            assertTrue(server.bodies.isEmpty())
            reporter.scheduleResume()
            finish()
            assertEquals(1, server.bodies.size)
            assertEquals(0L, reporter.eventStore.count())
        }
    }

    @Test
    fun reporterSendsAgainAfterAResumeCancelsItsUpload() {
        // The server answers after 300 ms, so the upload is still open when scheduleResume is
        // called.
        LoopbackServer(delayMillis = 300).use { server ->
            val reporter = reporter(server.url, batchSize = 1, intervalMillis = 10)
            reporter.launch(StoreEventLambda(reporter, payload(2))::invoke)
            // Waits up to about 5 s, until the server has read the body and the upload is under
            // way.
            repeat(500) { if (server.bodies.isEmpty()) Thread.sleep(10) }
            reporter.scheduleResume()
            finish()
            // The empty store shows that the event was sent again after the resume.
            assertEquals(0L, reporter.eventStore.count())
        }
    }

    @Test
    fun reporterKeepsWhatItCannotSend() {
        val store = openStore()
        // A 500 reply: the body reaches the server, but events 1 and 2 stay stored.
        LoopbackServer(status = 500).use { failing ->
            reporter(failing.url, batchSize = 1, store = store).store(2)
            assertEquals(1, failing.bodies.size)
            assertEquals(2L, store.count())
        }
        LoopbackServer().use { server ->
            reporter(null, batchSize = 1, store = store).store(3)
            assertEquals(3L, store.count())

            val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // With no active network the reporter sends nothing, and the store keeps all 4 events.
            shadowOf(connectivity).setActiveNetworkInfo(null)
            reporter(server.url, batchSize = 1, store = store).store(4)
            assertEquals(4L, store.count())
            assertTrue(server.bodies.isEmpty())
        }
    }
}
