package app.lambda

import app.navigation.AppContainer
import app.navigation.ResumeRepository
import app.recording.RecordingEntry
import app.recording.RecordingUiState
import network.RequestClient

// The names the recording link (SwitchCollector kind 6) reads.

/** The session the last recording was made for. */
internal val RecordingUiState.sessionId: String? get() = recordedSessionId

/** The recording saved last. */
internal val RecordingUiState.recording: RecordingEntry? get() = lastSaved

/** The container's repositories. */
internal fun AppContainer.storage(): RequestClient = requestClient()

internal val RequestClient.sessionRepository: ResumeRepository get() = sessions
