/*
 * Computes the next playback state from the current one and an event, without side effects. A
 * resolved source replaces the whole state, and an unavailable one starts a fresh IDLE state that
 * holds only the reason. A known duration moves PREPARING to READY and leaves other statuses as
 * they are, so PLAYING stays PLAYING.
 */
package app.state

import app.playback.Buffering
import app.playback.PlaybackEvent
import app.playback.DurationKnown
import app.playback.Ended
import app.playback.Failed
import app.playback.Paused
import app.playback.PlaybackState
import app.playback.PlaybackStatus
import app.playback.Playing
import app.playback.PositionUpdated
import app.playback.SourceResolved
import app.playback.SourceUnavailable

/** The playback state after [event]. */
fun reduce(state: PlaybackState, event: PlaybackEvent): PlaybackState = when (event) {
    is SourceResolved -> event.state
    is SourceUnavailable -> PlaybackState(status = PlaybackStatus.IDLE, unavailableReason = event.reason)
    // This sets PLAYING from any status, including ENDED and FAILED.
    Playing -> state.copy(status = PlaybackStatus.PLAYING)
    // Playback also stops when it ends or fails; those statuses stay.
    Paused -> if (state.status == PlaybackStatus.PLAYING) state.copy(status = PlaybackStatus.PAUSED) else state
    // Buffering changes nothing.
    Buffering -> state
    is DurationKnown -> state.copy(
        status = if (state.status == PlaybackStatus.PREPARING) PlaybackStatus.READY else state.status,
        durationMs = event.durationMs,
    )
    is PositionUpdated -> state.copy(positionMs = event.positionMs)
    // The position jumps to the duration, so a 90 000 ms track ends at 90 000.
    Ended -> state.copy(status = PlaybackStatus.ENDED, positionMs = state.durationMs)
    is Failed -> state.copy(status = PlaybackStatus.FAILED)
}
