package app.glossary

import app.navigation.ResumeRepository
import app.storage.SessionEntity
import com.dcrj.translate.data.db.TranslateDatabase

// Updates the row first, inserts it when nothing matched and
// repeats the update when the insert was rejected (-1).
internal suspend fun ResumeRepository.upsertTerm(
    id: String,
    linkedId: Long?,
    title: String,
    description: String,
    language: String,
    position: Int,
    itemCount: Int,
    doneCount: Int,
    errorCount: Int,
    status: String,
    timestamp: Long,
    engine: String,
    model: String,
    mode: String,
    enabled: Boolean,
    pinned: Boolean
) {
    // The update writes only the descriptive and progress fields. timestamp, engine, model, mode,
    // enabled and pinned are set only when the row is inserted.
    val dao = (database as TranslateDatabase).sessionDao()
    val updated = dao.updateSession(
        linkedId,
        title,
        description,
        language,
        position,
        itemCount,
        doneCount,
        errorCount,
        status,
        id
    )
    if (updated != 0) {
        return
    }
    val insertDao = (database as TranslateDatabase).sessionDao()
    val insertId = insertDao.insertSession(
        SessionEntity(
            id,
            timestamp,
            linkedId,
            engine,
            model,
            mode,
            title,
            description,
            language,
            enabled,
            pinned,
            position,
            itemCount,
            doneCount,
            errorCount,
            status
        )
    )
    // -1 means the insert was rejected, so the update is repeated to give the row with this id the
    // new values. Its result is not checked.
    if (insertId == -1L) {
        val retryDao = (database as TranslateDatabase).sessionDao()
        retryDao.updateSession(
            linkedId,
            title,
            description,
            language,
            position,
            itemCount,
            doneCount,
            errorCount,
            status,
            id
        )
    }
}
