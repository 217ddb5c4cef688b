/*
 * Snapshot of playback status, track, unavailable reason, and position and duration in
 * milliseconds. isPlayable and canSeekBack both need one of five active statuses.
 */
package app.playback

data class PlaybackState(
    val status: PlaybackStatus = PlaybackStatus.IDLE,
    val source: RecordingTrack? = null,
    val unavailableReason: RecordingStatus? = null,
    val positionMs: Long = 0L,
    val durationMs: Long = 0L
) {
    val currentMs: Long get() = positionMs
    val audioState: RecordingStatus? get() = unavailableReason

    fun isPlayable(): Boolean = source != null && isActiveStatus

    fun canSeekBack(): Boolean = hasKnownDuration

    val isActiveStatus: Boolean
        get() = status == PlaybackStatus.PREPARING ||
            status == PlaybackStatus.READY ||
            status == PlaybackStatus.PAUSED ||
            status == PlaybackStatus.PLAYING ||
            status == PlaybackStatus.ENDED
    /**
     * A duration of 0 counts as unknown, so a READY state with durationMs 0 cannot seek back.
     */
    val hasKnownDuration: Boolean
        get() = isActiveStatus && durationMs > 0L
}
