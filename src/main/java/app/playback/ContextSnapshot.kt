package app.playback

/** An event the playback reducer folds into [PlaybackState]. */
sealed interface ContextSnapshot

data object Playing : ContextSnapshot

data object Paused : ContextSnapshot

data object Buffering : ContextSnapshot

data object Ended : ContextSnapshot

data class DurationKnown(val durationMs: Long) : ContextSnapshot

data class PositionUpdated(val positionMs: Long) : ContextSnapshot
