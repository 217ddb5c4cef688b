package app.history

import app.playback.PlaybackState
import app.playback.RecordingStatus
import app.recording.RetentionPolicy
import app.storage.SessionEntity
import settings.AppSettings

/**
 * The playback part of the history detail for [session]: a declared recording that can't be
 * played reads as gone, with the retention period from [settings].
 */
fun HistoryPlaybackUi.Companion.of(playback: PlaybackState, session: SessionEntity?, settings: AppSettings?) = HistoryPlaybackUi(
    playback = playback,
    declaredRecorded = session?.recordingName != null,
    recordingGone = playback.unavailableReason == RecordingStatus.GONE,
    retention = RetentionPolicy.fromKey(settings?.retentionPolicyKey),
)
