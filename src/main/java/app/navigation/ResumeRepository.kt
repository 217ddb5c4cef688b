package app.navigation

import androidx.room.withTransaction
import com.dcrj.translate.data.db.TranslateDatabase
import kotlinx.coroutines.flow.first

/**
 * The session history: each live session and its final subtitle lines, as history lists,
 * opens and deletes them. Writes are upsertSession / upsertSubtitleLine (app/glossary).
 */
class ResumeRepository(val database: TranslateDatabase) {
    fun observeSessions() = database.sessionDao().observeSessions()

    fun observeLines(sessionId: String) = database.subtitleDao().observeLines(sessionId)

    /** The session list as it stands now (ResumeLoadContinuation is this call's continuation). */
    suspend fun load() = observeSessions().first()

    /** Deletes the session together with its lines. */
    suspend fun delete(sessionId: String) = database.withTransaction {
        database.subtitleDao().deleteLines(sessionId)
        database.sessionDao().deleteSession(sessionId)
    }
}
