package app.glossary

import app.navigation.ResumeRepository
import app.storage.SessionEntity
import com.dcrj.translate.data.db.TranslateDatabase

// Updates the row first, inserts it when nothing matched and
// repeats the update when the insert was rejected (-1).
internal suspend fun ResumeRepository.upsertSession(
    sessionId: String,
    endedAtMs: Long?,
    asrModel: String?,
    mtModel: String?,
    endedReason: String?,
    lineCount: Int,
    serverWindows: Int,
    serverP50LatMs: Int,
    serverP90LatMs: Int,
    recordingName: String?,
    startedAtMs: Long,
    scene: String,
    sourceLang: String,
    targetLang: String,
    draftEnabled: Boolean,
    maskEnabled: Boolean
) {
    // The update writes only the end and statistics fields. startedAtMs, scene, sourceLang,
    // targetLang, draftEnabled and maskEnabled are set only when the row is inserted.
    val dao = (database as TranslateDatabase).sessionDao()
    val updated = dao.updateSession(
        endedAtMs,
        asrModel,
        mtModel,
        endedReason,
        lineCount,
        serverWindows,
        serverP50LatMs,
        serverP90LatMs,
        recordingName,
        sessionId
    )
    if (updated != 0) {
        return
    }
    val insertDao = (database as TranslateDatabase).sessionDao()
    val insertId = insertDao.insertSession(
        SessionEntity(
            sessionId,
            startedAtMs,
            endedAtMs,
            scene,
            sourceLang,
            targetLang,
            asrModel,
            mtModel,
            endedReason,
            draftEnabled,
            maskEnabled,
            lineCount,
            serverWindows,
            serverP50LatMs,
            serverP90LatMs,
            recordingName
        )
    )
    // -1 means the insert was rejected, so the update is repeated to give the row with this id the
    // new values. Its result is not checked.
    if (insertId == -1L) {
        val retryDao = (database as TranslateDatabase).sessionDao()
        retryDao.updateSession(
            endedAtMs,
            asrModel,
            mtModel,
            endedReason,
            lineCount,
            serverWindows,
            serverP50LatMs,
            serverP90LatMs,
            recordingName,
            sessionId
        )
    }
}
