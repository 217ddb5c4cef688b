package app.playback

import android.media.AudioRecord
import app.audio.RingBuffer
import app.concurrent.CaseLambda
import app.error.Clock
import app.error.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class AudioRecorder(
    private val clock: Clock,
    private val scope: CoroutineScope,
    private val config: CaseLambda,
    private val logger: Logger
) {

    private val frameSize = 4
    private val ringBuffer = RingBuffer(8)

    private var audioRecord: AudioRecord? = null
    private var recordJob: Job? = null
    private var startTime: Long = 0L
    private var isRecording = false

    companion object
}
