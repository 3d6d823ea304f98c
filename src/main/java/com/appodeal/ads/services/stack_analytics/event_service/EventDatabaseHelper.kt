/*
 * Keeps analytics events in a SQLite file with one events table of integer ids and blob data;
 * onCreate builds the table on first open, and onUpgrade rebuilds it.
 */
package com.appodeal.ads.services.stack_analytics.event_service

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

internal class EventDatabaseHelper(context: Context) : SQLiteOpenHelper(context, "stack_analytics.sqlite", null, 1) {
    override fun onCreate(database: SQLiteDatabase) {
        database.execSQL(CREATE_EVENTS_TABLE)
    }

    override fun onUpgrade(database: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        Logger.log("Event", "Store", "Upgrade not implemented, recreate database.")
        // Any version change discards every stored event, because the table is dropped before
        // being recreated empty.
        database.execSQL("DROP TABLE IF EXISTS '$EVENTS_TABLE'")
        database.execSQL(CREATE_EVENTS_TABLE)
    }

    companion object {
        private const val EVENTS_TABLE = "events"
        private const val CREATE_EVENTS_TABLE = "CREATE TABLE IF NOT EXISTS '$EVENTS_TABLE' (id INTEGER PRIMARY KEY, data BLOB)"
    }
}
