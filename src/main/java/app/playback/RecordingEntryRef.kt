/*
 * Reference to a recording with its name, URI, local path and approximate duration in
 * milliseconds.
 */
package app.playback

data class RecordingEntryRef(
    val displayName: String,
    val uri: String,
    val localPath: String,
    val approxDurationMs: Long
)
