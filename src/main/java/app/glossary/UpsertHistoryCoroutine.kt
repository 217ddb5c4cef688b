package app.glossary

import app.navigation.ResumeRepository
import app.storage.SubtitleLineEntity
import com.dcrj.translate.data.db.TranslateDatabase

// Updates the line identified by (id, itemIndex), inserts it when nothing matched
// and repeats the update when the insert was rejected (-1).
internal suspend fun ResumeRepository.upsertHistory(
    id: String,
    itemIndex: Int,
    part: Int,
    segmentText: String,
    status: String,
    createdAt: Long,
    kind: Int,
    isFinal: Boolean,
    weight: Int,
    scheduledAt: Long
) {
    // scheduledAt is not part of the update and is written only on insert, so an existing line
    // keeps its stored value.
    val dao = (database as TranslateDatabase).subtitleDao()
    val updated = dao.updateSubtitleItem(
        part,
        segmentText,
        status,
        createdAt,
        kind,
        isFinal,
        weight,
        id,
        itemIndex
    )
    if (updated != 0) {
        return
    }
    val insertDao = (database as TranslateDatabase).subtitleDao()
    val insertId = insertDao.insertSubtitleItem(
        SubtitleLineEntity(
            0L,
            id,
            itemIndex,
            part,
            segmentText,
            status,
            createdAt,
            kind,
            scheduledAt,
            isFinal,
            weight
        )
    )
    // -1 means the insert was rejected, so the line at (id, itemIndex) is updated with the same
    // values as the first attempt.
    if (insertId == -1L) {
        val retryDao = (database as TranslateDatabase).subtitleDao()
        retryDao.updateSubtitleItem(
            part,
            segmentText,
            status,
            createdAt,
            kind,
            isFinal,
            weight,
            id,
            itemIndex
        )
    }
}
