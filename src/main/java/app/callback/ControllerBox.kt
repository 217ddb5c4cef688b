package app.callback

import app.playback.PlaybackController

/** A value handed to a callback holder; [kind] 1 holds the playback controller. */
class ControllerBox(val kind: Int, private val value: Any?) {
    internal val controller: PlaybackController
        get() = value as PlaybackController
}
