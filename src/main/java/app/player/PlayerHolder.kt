package app.player

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import app.callback.ControllerBox
import app.playback.PlayerEventListener

/** Holds a playback controller's one ExoPlayer, built on first use with its event listener attached. */
class PlayerHolder(private val context: Context, val box: ControllerBox) {
    var exo: ExoPlayer? = null

    fun obtainPlayer(): ExoPlayer =
        exo ?: ExoPlayer.Builder(context).build().also {
            it.addListener(PlayerEventListener(this))
            exo = it
        }
}
