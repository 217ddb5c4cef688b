/*
 * A recording track backed by a file path, marked available by default.
 */
package app.playback

data class LocalRecording(
    val path: String,
    override val displayName: String,
    val available: Boolean = true
) : RecordingTrack
