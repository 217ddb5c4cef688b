package app.lambda

import app.recording.RecordingEntry
import app.recording.RecordingUiState

// The names the recording link (SwitchCollector kind 6) reads.

/** The session the last recording was made for. */
internal val RecordingUiState.sessionId: String? get() = recordedSessionId

/** The recording saved last. */
internal val RecordingUiState.recording: RecordingEntry? get() = lastSaved
