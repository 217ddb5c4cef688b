package app.history

import app.playback.PlaybackState
import app.recording.RecordingEntry
import app.recording.RetentionPolicy

/**
 * Playback state of a history session: its recording, the playback state, whether a recording was
 * declared or is gone, whether the system recording location is visible, and the retention policy.
 */
data class HistoryPlaybackUi(
    val sessionRecording: RecordingEntry? = null,
    val playback: PlaybackState = PlaybackState(),
    val declaredRecorded: Boolean = false,
    val recordingGone: Boolean = false,
    val systemRecordingVisible: Boolean = false,
    val retention: RetentionPolicy = RetentionPolicy.TimeBasedDefault,
) {
    companion object
}
