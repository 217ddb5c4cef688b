/*
 * Forwards media3 player callbacks to the PlaybackController reached through ref.box.controller,
 * turning each into a reducer event via dispatch on the current stateFlow value. When playback
 * starts it launches a position-polling coroutine in the controller's scope and stores it in
 * positionJob; pausing, ending and errors cancel it.
 */
package app.playback

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import app.player.PlayerHolder
import kotlinx.coroutines.launch
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class PlayerEventListener(private val ref: PlayerHolder) : Player.Listener {

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        val controller = ref.box.controller
        if (isPlaying) {
            controller.dispatch(controller.stateFlow.value, Playing)
            // Checking for an active job keeps repeated isPlaying=true callbacks from starting a
            // second poller.
            if (controller.positionJob?.isActive != true) {
                // 播放期间每 200ms 上报一次进度，停止播放即退出
                controller.positionJob = controller.scope.launch {
                    while (isActive) {
                        delay(200)
                        // The loop also ends by itself once the holder or its player is released
                        // or playback stops, even without cancellation.
                        val source = controller.player ?: break
                        val exo = source.exo ?: break
                        if (!exo.isPlaying) break
                        controller.dispatch(
                            controller.stateFlow.value,
                            PositionUpdated(source.exo?.currentPosition ?: 0L)
                        )
                    }
                }
            }
        } else {
            controller.cancelPositionPolling()
            controller.dispatch(controller.stateFlow.value, Paused)
        }
    }

    override fun onPlaybackStateChanged(state: Int) {
        val controller = ref.box.controller
        when (state) {
            Player.STATE_BUFFERING -> controller.dispatch(controller.stateFlow.value, Buffering)
            Player.STATE_READY -> {
                // media3 reports a non-positive value while the duration is unknown, so that case
                // is published as 0.
                val duration = controller.player?.exo?.duration?.takeIf { it > 0 }
                controller.dispatch(controller.stateFlow.value, DurationKnown(duration ?: 0L))
            }
            Player.STATE_ENDED -> {
                controller.cancelPositionPolling()
                controller.dispatch(controller.stateFlow.value, Ended)
            }
            else -> Unit
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        val controller = ref.box.controller
        controller.cancelPositionPolling()
        controller.logger.e(
            "Playback", "回放失败：${error.message}", error
        )
        // error.message can be null, so a fixed text stands in.
        controller.dispatch(
            controller.stateFlow.value,
            Failed(error.message ?: "回放失败")
        )
    }

}
