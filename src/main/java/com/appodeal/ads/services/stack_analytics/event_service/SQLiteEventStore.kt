package com.appodeal.ads.services.stack_analytics.event_service

import android.content.ContentValues
import android.content.Context
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase

import com.appodeal.ads.services.stack_analytics.event_service.Serialization.closeQuietly
import com.appodeal.ads.services.stack_analytics.event_service.Serialization.deserializeMap

import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream
import java.io.OutputStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * [EventStore] implementation based on SQLiteDatabase
 */
public class SQLiteEventStore(context: Context) : EventStore {

    // MARK: Database Support
    private var database : SQLiteDatabase? = null
    private var databaseHelper : EventDatabaseHelper? = null

    // Array used to read record data in the correct order
    private val columns = arrayOf(
        "id",
        "data"
    )
    private val pendingPayloads = arrayListOf<EventPayload>()

    init {
        // The database opens asynchronously on the IO dispatcher. Until it is open, events are
        // cached in pendingPayloads, count reports the cache size and loadEvents returns nothing.
        CoroutineScope(Dispatchers.IO).launch {
            // create the database helper to manage the database
            databaseHelper = EventDatabaseHelper(context)

            // open the database
            openDatabase()
        }
    }

    /**
     * Initializes writable database instance.
     */
    private fun openDatabase() {
        if (isDatabaseOpen()) {
            // database is already opened
            return
        }

        // .writableDatabase will either open an existing database (returning a writable SQLiteDatabase) or will create a new database.
        // throws an SQLiteException if the database cannot be created/opened.
        database = databaseHelper?.writableDatabase?.apply {
            // enable write ahead logging mode
            enableWriteAheadLogging()

            "create - database: $path".toLog()
        }
    }

    // MARK: Insert

    /**
     * Inserts a single [EventPayload] into the events table.
     * @param event an [EventPayload] object
     * @return returns true if the event was successfully inserted
     */
    private fun insertEvent(event: EventPayload): Boolean {
        var _id: Long = -1

        if (isDatabaseOpen()) {

            // serialize the data to a byte array
            var stream: OutputStream? = null
            // The stream is reassigned as each wrapper is built, so the finally block closes the
            // outermost stream created so far, even if the ObjectOutputStream constructor throws.
            val data : ByteArray = try {
                val bos = ByteArrayOutputStream()
                stream = bos
                val oos = ObjectOutputStream(stream)
                stream = oos
                oos.writeObject(event.getPayload())
                bos.toByteArray()
            } catch (ex: Throwable) {
                e("Exception", ex)
                // The event is not stored when serialization fails.
                return false
            } finally {
                closeQuietly(stream)
            }

            // assemble the values to insert into the database
            val contentValues = ContentValues(1)
            contentValues.put("data", data)

            // insert the record, get the row ID
            _id =
                database?.insert("events", null, contentValues)
                    ?: -1L
        }

        "insert - id: $_id".toLog()

        // return whether the data was successfully inserted
        return _id >= 0
    }

    // MARK: Get

    override fun loadEvents(limit: Long): List<RequestEvent> {
        // bail out if the database is not currently open
        if (!isDatabaseOpen()) {
            return emptyList()
        }

        // insert cached payloads into db before get records
        flushPending()

        // the list of request events that will be returned
        val events = arrayListOf<RequestEvent>()

        // slot array will hold processed records
        val slots = arrayListOf<Map<String, Any?>>()

        // limit how many records to pull
        val querylimit = "id DESC LIMIT $limit"

        if (isDatabaseOpen()) {
            try {
                // get a cursor on the events table
                val cursor = database?.query(
                    "events",
                    columns,
                    null,
                    null,
                    null,
                    null,
                    querylimit
                )

                cursor?.apply {
                    //------------------------------------------------------------------------
                    // loop through the values and populate the in-memory collections
                    moveToFirst()
                    while (!isAfterLast) {
                        // moveToNext runs inside this block, so every iteration advances the
                        // cursor and the loop ends.
                        val slot = hashMapOf<String, Any?>().let {
                            // add the ID for later processing
                            it["id"] = getLong(0)
                            // 'data'
                            val bytes = getBlob(1)
                            it["data"] = deserializeMap(bytes)
                            // move on to the next
                            moveToNext()

                            it
                        }

                        slots.add(slot)
                    }
                    //------------------------------------------------------------------------
                    close()
                }
            } catch (ex: Throwable) {
                e("Exception", ex)
            }
        }

        // add all deserialized slots to the corresponding array
        slots.forEach {
            // grab the ID for deletion
            val id = it["id"] as Long?
            // grab the finished deserialized payload
            val event = it["data"] as? Map<String, Any?>

            // Rows whose data does not deserialize to a map are skipped. They stay in the table
            // because their ids are never returned for removal.
            if (id != null) {
                if (event != null) {
                    events.add(RequestEvent(id, MapPayload(event)))
                }
            } else {
                "getRequestEvents - unable to get ID of an event extracted from the database.".toLog()
            }
        }

        return events
    }

    override fun removeEvents(ids: List<Long>): Boolean {
        // An empty list returns false without touching the database.
        if (ids.isEmpty()) {
            return false
        }

        var rowsRemoved = -1

        if (isDatabaseOpen()) {
            rowsRemoved = database?.delete(
                "events",
                "id in (${ids.joinToString(",")})",
                null
            ) ?: -1
        }

        "remove - counts: $rowsRemoved".toLog()

        // This is true only if every id matched a row. For example, ids [3, 3] deletes one row
        // against a size of 2, so it returns false.
        return rowsRemoved == ids.size
    }

    override fun count(): Long {
        return if (isDatabaseOpen()) {
            // insert cached payloads into db
            flushPending()
            // Flushing first means cached events are included in the count.
            DatabaseUtils.queryNumEntries(database, "events")
        } else {
            pendingPayloads.size.toLong()
        }
    }

    override fun addEvent(event: EventPayload) {
        if (!isDatabaseOpen()) {
            synchronized(this) {
                // cache data
                pendingPayloads.add(event)
            }
        } else {
            // insert cached payloads into db
            flushPending()

            insertEvent(event)
        }
    }

    private fun flushPending() {
        if (!isDatabaseOpen() || pendingPayloads.size <= 0) {
            return
        }

        synchronized(this) {
            pendingPayloads.forEach {
                insertEvent(it)
            }
            // The cache is cleared even when some inserts returned false, so those events are
            // dropped.
            pendingPayloads.clear()
        }
    }

    private fun isDatabaseOpen() = database?.isOpen == true

}
