package com.appodeal.ads.services.stack_analytics.event_service

import android.annotation.SuppressLint

import java.io.ByteArrayInputStream
import java.io.Closeable
import java.io.ObjectInputStream

internal object Serialization {
    @SuppressLint("CatchGeneralException")
    fun closeQuietly(closable: Closeable?) {
        if (closable != null) {
            try {
                closable.close()
            } catch (throwable: Throwable) {
                throwable.log()
            }
        }
    }

    /**
     * Deserializes a Map from a given ByteArray.
     *
     * @param bytes A ByteArray representation of a serialized Map.
     * @return The deserialized Map, or an empty map if it cannot be read.
     */
    @SuppressLint("CatchGeneralException")
    fun deserializeMap(bytes: ByteArray): Map<String, Any> {
        var closeable: Closeable? = null
        return try {
            closeable = ByteArrayInputStream(bytes)
            closeable = ObjectInputStream(closeable)
            closeable.readObject() as? Map<String, Any> ?: emptyMap()
        } catch (throwable: Throwable) {
            throwable.log()
            emptyMap()
        } finally {
            closeQuietly(closeable)
        }
    }
}
