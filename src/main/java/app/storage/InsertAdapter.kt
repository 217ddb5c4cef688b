/*
 * Gives Room one insertion adapter for three tables. createQuery picks the SQL from classId, while
 * bind picks the columns from the entity's runtime type. The entity passed in must therefore
 * belong to classId's table, and an entity of any other type binds nothing.
 */
package app.storage

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * classId 0 inserts a glossary term, 1 a session, 2 a subtitle line. A row whose key is taken is
 * ignored, and insertAndReturnId then gives -1.
 */
class InsertAdapter(database: RoomDatabase, @JvmField val classId: Int) : EntityInsertionAdapter<Any>(database) {
    override fun createQuery(): String = when (classId) {
        // nullif(?, 0) turns an id of 0, the entity's default, into NULL so that SQLite assigns a
        // new id. Any other id is inserted as given.
        0 -> "INSERT OR IGNORE INTO `glossary_terms` (`id`,`term`,`translation`,`confirmed`,`created_at_ms`,`source`) VALUES (nullif(?, 0),?,?,?,?,?)"
        // A session has a string key and gets no nullif. It has 16 placeholders.
        1 -> "INSERT OR IGNORE INTO `sessions` (`session_id`,`started_at_ms`,`ended_at_ms`,`scene`,`source_lang`,`target_lang`,`asr_model`,`mt_model`,`ended_reason`,`draft_enabled`,`mask_enabled`,`line_count`,`server_windows`,`server_p50_lat_ms`,`server_p90_lat_ms`,`recording_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        else -> "INSERT OR IGNORE INTO `subtitle_lines` (`id`,`session_id`,`window_id`,`seq`,`text`,`source_text`,`t_audio_ms`,`first_visible_lat_ms`,`recorded_at_ms`,`replaced_draft`,`revised_times`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"
    }

    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        // Each bindAll argument list must follow the column order in the matching SQL.
        when (entity) {
            is GlossaryEntity -> statement.bindAll(entity.id, entity.term, entity.translation, entity.confirmed, entity.timestampMs, entity.source)
            is SessionEntity -> statement.bindAll(
                entity.sessionId, entity.startedAtMs, entity.endedAtMs, entity.scene, entity.sourceLang, entity.targetLang,
                entity.asrModel, entity.mtModel, entity.endedReason, entity.draftEnabled, entity.maskEnabled, entity.lineCount,
                entity.serverWindows, entity.serverP50LatMs, entity.serverP90LatMs, entity.recordingName,
            )
            is SubtitleLineEntity -> statement.bindAll(
                entity.id, entity.sessionId, entity.windowId, entity.seq, entity.text, entity.sourceText, entity.tAudioMs,
                entity.firstVisibleLatMs, entity.recordedAtMs, entity.replacedDraft, entity.revisedTimes,
            )
        }
    }
}

/** Binds [values] to positions 1..n: null as NULL, booleans as 1 or 0. */
internal fun SupportSQLiteStatement.bindAll(vararg values: Any?) {
    // SQLite positions start at 1, so the value at index 0 is bound to position 1.
    values.forEachIndexed { i, value ->
        when (value) {
            // A null such as a session's open endedAtMs becomes NULL. A value of a type not listed
            // here is left unbound.
            null -> bindNull(i + 1)
            is String -> bindString(i + 1, value)
            is Boolean -> bindLong(i + 1, if (value) 1L else 0L)
            is Number -> bindLong(i + 1, value.toLong())
        }
    }
}
