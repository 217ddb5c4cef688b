/*
 * A recording track identified by a URI rather than a local path.
 */
package app.playback

data class Remote(
    val uri: String,
    override val displayName: String
) : RecordingTrack
