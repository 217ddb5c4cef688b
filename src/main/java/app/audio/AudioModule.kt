package app.audio

import app.playback.AudioRecorder
import kotlinx.coroutines.flow.MutableSharedFlow

/** The microphone side of a live session: the recorder the presenter starts and stops. */
class AudioModule(val recorder: AudioRecorder, val container: Any? = null) {
    var onStopped: () -> Unit = {}

    /** The module's events, for the container (AwaitForeverTask); nothing posts any yet. */
    val events = MutableSharedFlow<Any>()

    fun stop() {
        recorder.stop()
        onStopped()
    }
}
