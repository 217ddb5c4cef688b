/*
 * Reads and writes subtitle lines through Room. Each write runs as a callable in a Room write
 * transaction and uses the statement or insert adapter that this store holds. Reads return a flow
 * of one session's lines, queried again whenever subtitle_lines changes.
 */
package app.storage

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * The subtitle line DAO (subtitleDao()): a line is keyed by its session and window.
 */
class DraftStore(@JvmField val db: RoomDatabase) {
    /**
     * InsertAdapter classId 2 targets subtitle_lines.
     */
    @JvmField val insertAdapter = InsertAdapter(db, 2)
    @JvmField val updateStatement = GlossaryAndSessionStatement(db, 5)
    @JvmField val deleteLinesStatement = GlossaryAndSessionStatement(db, 6)

    /**
     * The numeric code passed with the line is read by TransactionalCall, not here.
     */
    suspend fun insertSubtitleItem(line: SubtitleLineEntity): Long =
        CoroutinesRoom.execute(db, true, TransactionalCall(this, 4, line)) as Long

    /**
     * Returns how many rows the statement changed.
     */
    suspend fun updateSubtitleItem(
        seq: Int,
        text: String,
        sourceText: String,
        tAudioMs: Long,
        firstVisibleLatMs: Int,
        replacedDraft: Boolean,
        revisedTimes: Int,
        sessionId: String,
        windowId: Int,
    ): Int = CoroutinesRoom.execute(db, true, Callable {
        // A shared statement is acquired for this call and must be released, which the outer
        // finally does.
        val statement = updateStatement.acquire()
        // Binds positions 1 to 9 in this order, with booleans as 1 or 0, so the order must match
        // the placeholders of statement 5.
        statement.bindAll(seq, text, sourceText, tAudioMs, firstVisibleLatMs, replacedDraft, revisedTimes, sessionId, windowId)
        try {
            // The transaction is opened only after binding, so it wraps nothing but the update.
            db.beginTransaction()
            try {
                // The transaction is marked successful only after the update returns, so an
                // exception rolls it back.
                statement.executeUpdateDelete().also { db.setTransactionSuccessful() }
            } finally {
                db.endTransaction()
            }
        } finally {
            // Releases the statement even when the update or the transaction throws.
            updateStatement.release(statement)
        }
    })

    /** Deletes every line of the session. */
    suspend fun deleteLines(sessionId: String) {
        CoroutinesRoom.execute(db, true, TransactionalCall(this, 6, sessionId))
    }

    /** The lines of one session in window order. */
    fun observeLines(sessionId: String): Flow<List<SubtitleLineEntity>> {
        // The query is acquired once per flow and reused for each re-run.
        val linesQuery = RoomSQLiteQuery.acquire("SELECT * FROM subtitle_lines WHERE session_id = ? ORDER BY window_id", 1)
        linesQuery.bindString(1, sessionId)
        // The flow runs the callable again whenever subtitle_lines changes, and it does not need a
        // transaction.
        return CoroutinesRoom.createFlow(db, false, arrayOf("subtitle_lines"), object : Callable<List<SubtitleLineEntity>> {
            // The cursor is closed by use after every run.
            override fun call(): List<SubtitleLineEntity> = query(db, linesQuery, false, null).use { cursor ->
                val columns = listOf(
                    "id", "session_id", "window_id", "seq", "text", "source_text", "t_audio_ms",
                    "first_visible_lat_ms", "recorded_at_ms", "replaced_draft", "revised_times",
                ).map { getColumnIndexOrThrow(cursor, it) }
                // The list is presized to the row count.
                val lines = ArrayList<SubtitleLineEntity>(cursor.count)
                while (cursor.moveToNext()) {
                    // Arguments follow SubtitleLineEntity's constructor order, and replaced_draft
                    // is read back as true for any nonzero value, matching the 1 or 0 that bindAll
                    // writes.
                    lines.add(
                        SubtitleLineEntity(
                            cursor.getLong(columns[0]), cursor.getString(columns[1]), cursor.getInt(columns[2]),
                            cursor.getInt(columns[3]), cursor.getString(columns[4]), cursor.getString(columns[5]),
                            cursor.getLong(columns[6]), cursor.getInt(columns[7]), cursor.getLong(columns[8]),
                            cursor.getInt(columns[9]) != 0, cursor.getInt(columns[10]),
                        )
                    )
                }
                lines
            }

            // The shared query is released only when this callable is finalized, since later flow
            // runs still use it.
            protected fun finalize() {
                linesQuery.release()
            }
        })
    }
}
