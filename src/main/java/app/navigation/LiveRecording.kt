package app.navigation

import app.live.LivePresenter
import com.dcrj.translate.data.db.TranslateDatabase

/**
 * The live session's local recording: each captured frame also goes to the recording, and when a
 * capture stops the recording is finished and its file linked to the session it recorded.
 */
internal suspend fun AppContainer.followLiveRecording(presenter: LivePresenter) {
    var capturing = false
    var sessionId: String? = null
    presenter.state.collect { state ->
        if (state.capturing) sessionId = state.sessionId ?: sessionId
        if (capturing && !state.capturing) {
            val before = recordingManager.state.value.lastSaved
            RecordingFinishLogger(this)()
            val saved = recordingManager.state.value.lastSaved
            val id = sessionId
            if (saved != null && saved != before && id != null) {
                (databaseHelper.value as TranslateDatabase).sessionDao().linkRecording(saved.displayName, id)
            }
            sessionId = null
        }
        capturing = state.capturing
    }
}
