package app.playback

/** An event the playback reducer folds into [PlaybackState]. */
sealed interface PlaybackEvent

data object Playing : PlaybackEvent

data object Paused : PlaybackEvent

data object Buffering : PlaybackEvent

data object Ended : PlaybackEvent

data class DurationKnown(val durationMs: Long) : PlaybackEvent

data class PositionUpdated(val positionMs: Long) : PlaybackEvent
