package app.recording

import app.error.AppError

/** How stopping a recording ended: nothing to stop, recording off, or [Saved] / [Failed]. */
sealed interface StopOutcome {
    data object NotRecording : StopOutcome

    data object Disabled : StopOutcome

    companion object {
        fun Saved(result: RecordingResult) = app.recording.Saved(result)

        fun Failed(error: AppError) = app.recording.Failed(error)
    }
}
