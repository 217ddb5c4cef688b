/*
 * Reads and writes session rows through Room. Inserts use the adapter and updates use shared
 * statements. Every write runs as a callable in a Room write transaction. Reads run a per-call
 * query through SessionQuery, where mode 0 gives one entity or null and mode 1 gives a list.
 */
package app.storage

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import kotlinx.coroutines.flow.Flow

/**
 * The session DAO (sessionDao()): writes go through one shared statement each, reads through
 * [SessionQuery].
 */
class SessionStore(@JvmField val db: RoomDatabase) {
    /**
     * InsertAdapter classId 1 targets sessions.
     */
    @JvmField val insertAdapter = InsertAdapter(db, 1)
    @JvmField val updateStatement = GlossaryAndSessionStatement(db, 2)
    @JvmField val linkRecordingStatement = GlossaryAndSessionStatement(db, 3)
    @JvmField val deleteStatement = GlossaryAndSessionStatement(db, 4)

    suspend fun insertSession(session: SessionEntity): Long =
        CoroutinesRoom.execute(db, true, TransactionalCall(this, 2, session)) as Long

    /**
     * SessionUpdate binds these in order to positions 1 to 10. Null strings and a null endedAtMs
     * become NULL, and sessionId is bound last. The count of rows changed is returned.
     */
    suspend fun updateSession(
        endedAtMs: Long?,
        asrModel: String?,
        mtModel: String?,
        endedReason: String?,
        lineCount: Int,
        serverWindows: Int,
        serverP50LatMs: Int,
        serverP90LatMs: Int,
        recordingName: String?,
        sessionId: String,
    ): Int = CoroutinesRoom.execute(
        db, true,
        SessionUpdate(this, endedAtMs, asrModel, mtModel, endedReason, lineCount, serverWindows, serverP50LatMs, serverP90LatMs, recordingName, sessionId),
    ) as Int

    /**
     * Returns the count of rows changed.
     */
    suspend fun linkRecording(recordingName: String, sessionId: String): Int =
        CoroutinesRoom.execute(db, true, SessionRecordingUpdate(this, recordingName, sessionId)) as Int

    suspend fun deleteSession(sessionId: String) {
        CoroutinesRoom.execute(db, true, TransactionalCall(this, 3, sessionId))
    }

    suspend fun getSession(sessionId: String): SessionEntity? {
        // session_id is the key the insert writes, so at most one row matches. The result is null
        // when none does.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM sessions WHERE session_id = ?", 1)
        query.bindString(1, sessionId)
        return CoroutinesRoom.execute(db, false, createCancellationSignal(), SessionQuery(this, query, 0)) as SessionEntity?
    }

    /** Newest first. */
    @Suppress("UNCHECKED_CAST")
    fun observeSessions(): Flow<List<SessionEntity>> {
        // Lists newest first. The flow runs the query again whenever sessions changes.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM sessions ORDER BY started_at_ms DESC", 0)
        return CoroutinesRoom.createFlow(db, false, arrayOf("sessions"), SessionQuery(this, query, 1)) as Flow<List<SessionEntity>>
    }
}
