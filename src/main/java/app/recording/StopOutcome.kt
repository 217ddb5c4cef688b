package app.recording

/** How stopping a recording ended: nothing to stop, recording off, or [Saved] / [Failed]. */
sealed interface StopOutcome {
    data object NotRecording : StopOutcome

    data object Disabled : StopOutcome
}
