package app.audio

import app.playback.AudioRecorder

/** The microphone side of a live session: the recorder the presenter starts and stops. */
class AudioModule(val recorder: AudioRecorder, val container: Any? = null) {
    fun stop() = recorder.stop()
}
