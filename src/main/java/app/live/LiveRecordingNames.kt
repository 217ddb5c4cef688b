package app.live

import app.recording.RecordingUiState

/** The recording state as the live recording start writes it: recording is isRecording, errorMessage is lastProblem. */
internal fun RecordingUiState.copy(
    enabled: Boolean = this.enabled,
    recording: Boolean = isRecording,
    startedAt: Long? = this.startedAt,
    elapsedSeconds: Int = this.elapsedSeconds,
    errorMessage: String? = lastProblem,
): RecordingUiState =
    copy(enabled = enabled, isRecording = recording, startedAt = startedAt, elapsedSeconds = elapsedSeconds, lastProblem = errorMessage)
