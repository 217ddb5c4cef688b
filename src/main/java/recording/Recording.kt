package recording

/** A saved recording, as the history screens name it. */
typealias Recording = app.recording.RecordingEntry
