package app.playback

/** A playable source: a local file ([LocalRecording]) or a content URI ([Remote]). */
sealed interface RecordingTrack {
    val displayName: String

    fun displayName(): String? = displayName
}
