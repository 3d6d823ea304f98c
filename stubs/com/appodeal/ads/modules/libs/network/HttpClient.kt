// Stand-in for the Appodeal SDK's HttpClient, which no registry reached here serves: it really sends a request
// over HTTP with HttpURLConnection, its body gzip-compressed where Zip is given.
package com.appodeal.ads.modules.libs.network

import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.GZIPOutputStream
import kotlin.concurrent.thread
import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

object HttpClient {

    enum class Method {
        POST;

        /**
         * Sends [body] as JSON to [url] and gives back the reply's body, or a failure when the request fails
         * or the server answers with an error. Cancelling the call drops the connection.
         */
        suspend fun send(url: String, body: ByteArray, zip: Zip? = null): Result<ByteArray> =
            suspendCancellableCoroutine { continuation ->
                val connection = URL(url).openConnection() as HttpURLConnection
                continuation.invokeOnCancellation { connection.disconnect() }
                thread {
                    continuation.resume(runCatching {
                        connection.requestMethod = name
                        connection.doOutput = true
                        connection.setRequestProperty("Content-Type", "application/json")
                        if (zip != null) {
                            connection.setRequestProperty("Content-Encoding", "gzip")
                        }
                        connection.outputStream.use { it.write(zip?.encode(body) ?: body) }
                        connection.inputStream.use { it.readBytes() }
                    })
                }
            }
    }

    /** A gzip-compressed body. */
    object Zip {
        fun encode(bytes: ByteArray): ByteArray {
            val out = ByteArrayOutputStream()
            GZIPOutputStream(out).use { it.write(bytes) }
            return out.toByteArray()
        }
    }
}
