package app.recording

/** The recording state under the names the live screen reads. */
typealias RecordingState = RecordingUiState

val RecordingUiState.lastFailure: String? get() = lastProblem
val RecordingUiState.path: String get() = location
