/*
 * Reads and writes glossary rows through Room. Each write hands a callable holding this store to a
 * Room write transaction. Each read builds its own query and runs it through GlossaryQuery, whose
 * mode number selects the result shape: 0 and 1 give a list, 2 gives one entity or null.
 */
package app.storage

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import kotlinx.coroutines.flow.Flow

/**
 * The glossary DAO (glossaryDao()): rows are found and updated by term.
 */
class GlossaryStore(@JvmField val db: RoomDatabase) {
    /**
     * InsertAdapter classId 0 targets glossary_terms.
     */
    @JvmField val insertAdapter = InsertAdapter(db, 0)
    @JvmField val updateStatement = GlossaryAndSessionStatement(db, 0)
    @JvmField val deleteStatement = GlossaryAndSessionStatement(db, 1)

    suspend fun upsertGlossary(entity: GlossaryEntity): Long =
        CoroutinesRoom.execute(db, true, TransactionalCall(this, 0, entity)) as Long

    /**
     * Returns the count of rows changed.
     */
    suspend fun updateGlossary(translation: String, confirmed: Boolean, source: String, term: String): Int =
        CoroutinesRoom.execute(db, true, GlossaryTermUpdate(this, translation, confirmed, source, term)) as Int

    suspend fun deleteGlossary(term: String) {
        CoroutinesRoom.execute(db, true, TransactionalCall(this, 1, term))
    }

    suspend fun findGlossary(term: String): GlossaryEntity? {
        // LIMIT 1 yields at most one row, and the result is null when the term is absent.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM glossary_terms WHERE term = ? LIMIT 1", 1)
        query.bindString(1, term)
        return CoroutinesRoom.execute(db, false, createCancellationSignal(), GlossaryQuery(this, query, 2)) as GlossaryEntity?
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun loadConfirmedTerms(): List<GlossaryEntity> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM glossary_terms WHERE confirmed = ? ORDER BY created_at_ms", 1)
        // Confirmed is stored as 1 or 0, so binding 1 selects only confirmed rows, oldest first.
        query.bindLong(1, 1L)
        return CoroutinesRoom.execute(db, false, createCancellationSignal(), GlossaryQuery(this, query, 1)) as List<GlossaryEntity>
    }

    @Suppress("UNCHECKED_CAST")
    fun observeTerms(): Flow<List<GlossaryEntity>> {
        // Lists newest first and takes no arguments.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM glossary_terms ORDER BY created_at_ms DESC", 0)
        // The flow runs the query again whenever glossary_terms changes.
        return CoroutinesRoom.createFlow(db, false, arrayOf("glossary_terms"), GlossaryQuery(this, query, 0)) as Flow<List<GlossaryEntity>>
    }
}
