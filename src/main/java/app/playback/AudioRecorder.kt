/*
 * Reads raw bytes from an AudioRecord in a loop, counts them in capturedBytes, and lets
 * chunkBuffer cut them into frames that go first to onFrame and then to the suspending config
 * callback. readLoop runs only while isRecording is true and its coroutine is active, but it never
 * sets isRecording itself, so the flag must already be true or the loop exits at once. stop clears
 * the flag, cancels job and releases record.
 */
package app.playback

import android.media.AudioRecord
import app.audio.FrameAssembler
import app.error.Clock
import app.error.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive

class AudioRecorder(
    private val clock: Clock,
    val scope: CoroutineScope,
    private val config: suspend (ByteArray) -> Unit,
    val logger: Logger
) {

    val bufferMultiplier = 4
    val chunkBuffer = FrameAssembler(8)

    var record: AudioRecord? = null
    var job: Job? = null
    private var startTime: Long = 0L
    var isRecording = false
    var capturedBytes = 0L
    var onFrame: (ByteArray) -> Unit = {}

    /** Reads the microphone until stopped, handing each 20 ms frame (640 bytes) to [config]. */
    suspend fun readLoop(record: AudioRecord) {
        startTime = clock.now()
        // The buffer holds bufferMultiplier frames, so one read can yield several frames from
        // chunkBuffer.
        val buffer = ByteArray(chunkBuffer.frameBytes * bufferMultiplier)
        while (isRecording && currentCoroutineContext().isActive) {
            val read = record.read(buffer, 0, buffer.size)
            // A negative count is an AudioRecord error code; the loop ends, but record is only
            // released later by stop.
            if (read < 0) {
                logger.warn("AudioCapture", "AudioRecord.read 返回 $read，采集停止", null)
                break
            }
            capturedBytes += read
            for (frame in chunkBuffer.append(buffer, read)) {
                onFrame(frame)
                config(frame)
            }
        }
    }

    /** Ends the read loop and releases the AudioRecord. */
    fun stop() {
        isRecording = false
        job?.cancel()
        job = null
        // runCatching keeps release running even if AudioRecord.stop throws, for example on a
        // recorder that was never started.
        record?.let { runCatching { it.stop() }; it.release() }
        record = null
    }

    companion object
}
