/*
 * Checks ConsentRequester.requestJson against a local server. It posts the request's fields
 * gzip-compressed and gives back the reply as a JSONObject. It gives a failure for an error
 * status, and fails with HttpError.TimeoutError when no reply comes within 20 s.
 */
package com.appodeal.consent.internal

import com.appodeal.LoopbackServer
import com.appodeal.ads.modules.libs.network.HttpError

import java.net.InetAddress
import java.net.ServerSocket

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.currentTime
import kotlinx.coroutines.test.runTest

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConsentRequesterTest {
    private val request = ConsentRequest(mapOf("appKey" to "key", "consent" to true))

    @Test
    fun postsTheRequestAndGivesBackTheReply() = runBlocking {
        LoopbackServer(reply = """{"status":"PERSONALIZED"}""").use { server ->
            val reply = ConsentRequester.requestJson(request, server.url).getOrThrow()
            assertEquals("PERSONALIZED", reply.getString("status"))
            // single shows that exactly one request came gzip-compressed, and its unzipped body
            // holds the request's fields.
            val posted = JSONObject(server.zipped.single())
            assertEquals("key", posted.getString("appKey"))
            assertTrue(posted.getBoolean("consent"))
        }
    }

    @Test
    fun aServerErrorIsAFailure() = runBlocking {
        LoopbackServer(status = 500).use { server ->
            assertTrue(ConsentRequester.requestJson(request, server.url).isFailure)
        }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    @Test
    fun noReplyWithinTwentySecondsIsATimeoutError() = runTest {
        // A socket that listens with a backlog of 1 but never accepts or answers, so the request
        // is never replied to.
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { silent ->
            val result = ConsentRequester.requestJson(request, "http://${silent.inetAddress.hostAddress}:${silent.localPort}/")
            assertSame(HttpError.TimeoutError, result.exceptionOrNull())
            // runTest's virtual clock reads 20 000 ms, so the request gave up after 20 s of test
            // time, which runTest skips instead of waiting.
            assertEquals(20_000L, currentTime)
        }
    }
}
