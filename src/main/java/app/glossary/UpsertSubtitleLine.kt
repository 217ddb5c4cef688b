package app.glossary

import app.navigation.ResumeRepository
import app.storage.SubtitleLineEntity
import com.dcrj.translate.data.db.TranslateDatabase

// Updates the line identified by (sessionId, windowId), inserts it when nothing matched
// and repeats the update when the insert was rejected (-1).
internal suspend fun ResumeRepository.upsertSubtitleLine(
    sessionId: String,
    windowId: Int,
    seq: Int,
    text: String,
    sourceText: String,
    tAudioMs: Long,
    firstVisibleLatMs: Int,
    replacedDraft: Boolean,
    revisedTimes: Int,
    recordedAtMs: Long
) {
    // recordedAtMs is not part of the update and is written only on insert, so an existing line
    // keeps its stored value.
    val dao = (database as TranslateDatabase).subtitleDao()
    val updated = dao.updateSubtitleItem(
        seq,
        text,
        sourceText,
        tAudioMs,
        firstVisibleLatMs,
        replacedDraft,
        revisedTimes,
        sessionId,
        windowId
    )
    if (updated != 0) {
        return
    }
    val insertDao = (database as TranslateDatabase).subtitleDao()
    val insertId = insertDao.insertSubtitleItem(
        SubtitleLineEntity(
            0L,
            sessionId,
            windowId,
            seq,
            text,
            sourceText,
            tAudioMs,
            firstVisibleLatMs,
            recordedAtMs,
            replacedDraft,
            revisedTimes
        )
    )
    // -1 means the insert was rejected, so the line at (sessionId, windowId) is updated with the
    // same values as the first attempt.
    if (insertId == -1L) {
        val retryDao = (database as TranslateDatabase).subtitleDao()
        retryDao.updateSubtitleItem(
            seq,
            text,
            sourceText,
            tAudioMs,
            firstVisibleLatMs,
            replacedDraft,
            revisedTimes,
            sessionId,
            windowId
        )
    }
}
