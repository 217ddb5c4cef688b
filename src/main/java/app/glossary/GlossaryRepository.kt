/*
 * Saves glossary terms after trimming them, writing each one by updating its row first, inserting
 * a row when the update matched none, and repeating the update when the insert returns -1.
 * storeTranslation writes an unconfirmed translation under its origin, or "ai" when the origin is
 * blank. confirmTerm writes a confirmed one with source "user" and first deletes a renamed old
 * term. In both, the update and insert run inside one Room transaction.
 */
package app.glossary

import androidx.room.withTransaction
import app.error.Clock
import app.model.TermAuto
import app.storage.GlossaryEntity
import com.dcrj.translate.data.db.TranslateDatabase
import kotlinx.coroutines.flow.Flow

class GlossaryRepository(
    private val database: TranslateDatabase,
    private val clock: Clock
) {
    /**
     * Keeps only the term strings, in the order the DAO returns its rows.
     */
    suspend fun loadConfirmedTerms(): List<String> = database.glossaryDao().loadConfirmedTerms().map { it.term }

    /** Every term, newest first, emitted again on each change of the table. */
    fun observeTerms(): Flow<List<GlossaryEntity>> = database.glossaryDao().observeTerms()

    /** Deletes the row of the trimmed term. */
    suspend fun deleteTerm(term: String) = database.glossaryDao().deleteGlossary(term.trim())

    /**
     * Returns false without writing when the trimmed term is empty, and true otherwise; false is
     * written as the confirmed value on both update and insert.
     */
    suspend fun storeTranslation(entry: TermAuto): Boolean {
        val normalizedTerm = entry.term.trim()
        if (normalizedTerm.isEmpty()) {
            return false
        }

        val dao = database.glossaryDao()
        // Read before and outside the transaction, only to choose the time for a possible insert.
        val existing = dao.findGlossary(normalizedTerm)
        // An existing row keeps its original creation time
        val createdAtMs = existing?.timestampMs ?: clock.currentTimeMillis()
        val normalizedTranslation = entry.translation.trim()
        // A blank origin such as " " becomes "ai"; a non-blank origin is stored untrimmed.
        val normalizedSource = if (entry.origin.isBlank()) "ai" else entry.origin

        database.withTransaction {
            // The DAO is taken inside the block so both calls run in the transaction.
            val transactionDao = database.glossaryDao()
            val updated = transactionDao.updateGlossary(
                normalizedTranslation,
                false,
                normalizedSource,
                normalizedTerm
            )
            // A count of 0 means no row matched the term, so a new row is inserted.
            if (updated == 0) {
                val insertId = transactionDao.upsertGlossary(
                    GlossaryEntity(
                        term = normalizedTerm,
                        translation = normalizedTranslation,
                        confirmed = false,
                        timestampMs = createdAtMs,
                        source = normalizedSource
                    )
                )
                // -1 means the insert wrote no row; the same update is repeated and its count is
                // not checked.
                if (insertId == -1L) {
                    database.glossaryDao().updateGlossary(normalizedTranslation, false, normalizedSource, normalizedTerm)
                }
            }
        }
        return true
    }

    /**
     * The old term is deleted, outside the transaction, only when it is non-empty after trimming
     * and differs from the new term; " cat " renamed to "cat" deletes nothing.
     */
    suspend fun confirmTerm(oldTerm: String?, newTerm: String, translation: String): TermsToSend {
        val normalizedTerm = newTerm.trim()
        val normalizedOldTerm = oldTerm?.trim()?.takeIf { it.isNotEmpty() && it != normalizedTerm }
        if (normalizedOldTerm != null) {
            database.glossaryDao().deleteGlossary(normalizedOldTerm)
        }

        val normalizedTranslation = translation.trim()
        // Used only if a row is inserted; the update is given no time.
        val createdAtMs = clock.currentTimeMillis()
        database.withTransaction {
            val transactionDao = database.glossaryDao()
            val updated = transactionDao.updateGlossary(
                normalizedTranslation,
                true,
                "user",
                normalizedTerm
            )
            if (updated == 0) {
                val insertId = transactionDao.upsertGlossary(
                    GlossaryEntity(
                        term = normalizedTerm,
                        translation = normalizedTranslation,
                        confirmed = true,
                        timestampMs = createdAtMs,
                        source = "user"
                    )
                )
                if (insertId == -1L) {
                    database.glossaryDao().updateGlossary(normalizedTranslation, true, "user", normalizedTerm)
                }
            }
        }

        return TermsToSend(
            terms = listOf(normalizedTerm)
        )
    }
}
