package com.appodeal

import com.sun.net.httpserver.HttpServer

import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.GZIPInputStream

/**
 * The tests' own HTTP server on the loopback address: keeps each request's body, unzipped where it came
 * gzip-compressed (then also kept in [zipped]), and answers every request with [status] and [reply], after [delayMillis].
 */
class LoopbackServer(private val status: Int = 200, private val reply: String = "{}", private val delayMillis: Long = 0) :
    AutoCloseable {
    /**
     * The server's handler thread adds to these lists while the test thread reads them.
     */
    val bodies = CopyOnWriteArrayList<String>()
    val zipped = CopyOnWriteArrayList<String>()
    /**
     * Port 0 lets the system pick a free port; url below reads the chosen one back.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val url = "http://${server.address.hostString}:${server.address.port}/"

    init {
        server.createContext("/") { exchange ->
            val zipped = exchange.requestHeaders.getFirst("Content-Encoding") == "gzip"
            val body = if (zipped) GZIPInputStream(exchange.requestBody) else exchange.requestBody
            bodies.add(body.readBytes().decodeToString())
            if (zipped) this.zipped.add(bodies.last())
            // The delay comes after the body is read, so the client has already sent its request
            // while it waits for the reply.
            Thread.sleep(delayMillis)
            val bytes = reply.toByteArray()
            // The length is in bytes, not characters, so replies outside ASCII are sized right.
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    /**
     * A delay of 0 stops at once, without waiting for exchanges still open.
     */
    override fun close() = server.stop(0)
}
