package uk.co.valroro.analytics

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.google.gson.Gson

/**
 * The analytics events waiting to be sent, kept in a small SQLite table: each row is an event's
 * JSON and whether it was sent. Sent rows are deleted by cleanSentEvents.
 */
class AnalyticsDbHelper(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    private val gson = Gson()

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE $TABLE ($COLUMN_ID INTEGER PRIMARY KEY AUTOINCREMENT, $COLUMN_EVENT TEXT NOT NULL, $COLUMN_SENT INTEGER NOT NULL DEFAULT 0)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS $TABLE")
        onCreate(db)
    }

    /** The new row's id. */
    fun addEvent(event: AnalyticsEvent): Long {
        val values = ContentValues()
        values.put(COLUMN_EVENT, gson.toJson(event))
        values.put(COLUMN_SENT, 0)
        return writableDatabase.insert(TABLE, null, values)
    }

    /** The last row that pendingEvents read, so that one added since is not marked sent. */
    private var lastPendingRow = 0L

    /** The events not sent yet, oldest first. */
    val pendingEvents: List<AnalyticsEvent>
        get() {
            val result = ArrayList<AnalyticsEvent>()
            readableDatabase.query(TABLE, arrayOf(COLUMN_EVENT, COLUMN_ID), "$COLUMN_SENT = ?", arrayOf("0"), null, null, "$COLUMN_ID ASC").use { cursor ->
                while (cursor.moveToNext()) {
                    result.add(gson.fromJson(cursor.getString(0), AnalyticsEvent::class.java))
                    lastPendingRow = cursor.getLong(1)
                }
            }
            return result
        }

    /** Marks the events that pendingEvents last read; events added since stay pending. */
    fun markAllEventsAsSent() {
        val values = ContentValues()
        values.put(COLUMN_SENT, 1)
        writableDatabase.update(TABLE, values, "$COLUMN_SENT = ? AND $COLUMN_ID <= ?", arrayOf("0", lastPendingRow.toString()))
    }

    fun cleanSentEvents() {
        writableDatabase.delete(TABLE, "$COLUMN_SENT = ?", arrayOf("1"))
    }

    companion object {
        private const val DATABASE_NAME = "analytics_events.db"
        private const val DATABASE_VERSION = 1
        private const val TABLE = "events"
        private const val COLUMN_ID = "_id"
        private const val COLUMN_EVENT = "event"
        private const val COLUMN_SENT = "sent"
    }
}
