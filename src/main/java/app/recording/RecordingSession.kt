/*
 * Holds one local recording's runtime state: PCM target, frame channel, writer job and counters.
 * Frames enter through offer, a writer coroutine drains the channel via writeFrames, and
 * stopAndPublish closes the channel, waits for the writer, then publishes the file or deletes it
 * after a write failure. offer is a no-op while recorder is null, and a null target means no
 * recording.
 */
package app.recording

import app.error.AppError
import app.error.Clock
import app.error.Err
import app.error.Logger
import app.error.Ok
import app.error.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlin.coroutines.CoroutineContext

// 一次本地录音的运行态：写盘目标、帧队列、写盘任务和统计数。
class RecordingSession(
    private val publisher: RecordingFiles,
    val scope: CoroutineScope,
    clock: Clock,
    val logger: Logger,
    private val writerDispatcher: CoroutineContext = Dispatchers.IO,
) {
    var target: PcmTarget? = null
    var recorder: Channel<ByteArray>? = null
    var recorderJob: Job? = null

    // 写盘任务抛出的异常，停止时检查。
    @Volatile
    var failure: Throwable? = null

    @Volatile
    var writeFailed = false

    @Volatile
    var bytesWritten = 0L

    @Volatile
    var droppedFrames = 0

    val frameBytes = 512

    // The names the live presenter and the writer use.
    val files: RecordingFiles get() = publisher
    val dispatcher: CoroutineContext get() = writerDispatcher
    var channel: Channel<ByteArray>?
        get() = recorder
        set(value) { recorder = value }
    var job: Job?
        get() = recorderJob
        set(value) { recorderJob = value }

    /** 帧队列的容量（帧数）。 */
    val queueFrames = 256
    var header: ByteArray? = null
    var finished = false

    suspend fun writeFrames(target: PcmTarget, channel: ReceiveChannel<ByteArray>) = writePcm(target, this, channel)

    /** 把一帧交给写盘队列；队列满时丢弃并计数。 */
    fun offer(frame: ByteArray) {
        val queue = recorder ?: return
        // trySend never suspends, so the caller is never blocked; any frame the queue refuses is
        // counted and reported at stop.
        if (!queue.trySend(frame).isSuccess) droppedFrames++
    }

    suspend fun stopAndPublish(fileName: String): Result<RecordingResult2> {
        val activeTarget = target ?: return Err(AppError.createWithCause("LOCAL_UNKNOWN", "没有正在进行的录音"))
        val r = recorder
        // Clearing recorder and target first turns later offer calls into no-ops and marks the
        // session stopped before the suspending join.
        recorder = null
        target = null
        // 关掉帧队列，再等写盘任务把剩下的帧写完。
        r?.close()
        // The join lets the writer finish already queued frames before failure and counters are
        // read.
        recorderJob?.join()
        recorderJob = null

        val fail = failure
        // A recorded writer failure returns an error instead of publishing, and failure and
        // writeFailed are cleared for the next run.
        if (fail != null) {
            // 删掉没写完的文件，失败也不影响报错。
            runCatching {
                val w = activeTarget.file
                if (w.isFile) w.delete()
            }
            failure = null
            writeFailed = false
            return Err(
                AppError.createWithCause(
                    "LOCAL_UNKNOWN",
                    "录音写入失败：${fail.message ?: fail::class.simpleName}（这段录音没有落盘）",
                    cause = fail,
                )
            )
        }

        val data = bytesWritten
        val drops = droppedFrames
        // Counters are snapshotted then zeroed, so the next recording starts counting from zero.
        bytesWritten = 0L
        droppedFrames = 0
        writeFailed = false
        // Exceptions from publish are caught, logged and turned into an Err, so a throwing
        // publisher yields a failed result instead of escaping.
        val published = runCatching { publisher.publish(activeTarget.file, fileName) }
            .getOrElse { t ->
                logger.warn(TAG, "录音发布抛出异常（已接住，不让它把进程带走）", t)
                Err(
                    AppError.createWithCause(
                        "LOCAL_UNKNOWN",
                        "录音发布失败：${t.message ?: t::class.simpleName}（这段录音没有落盘）",
                        cause = t,
                    )
                )
            }
        val entry = published.value
            ?: return Err(published.error ?: AppError.createWithCause("LOCAL_UNKNOWN", "录音发布失败"))
        // Duration is bytes × 1000 / 32_000, e.g. 64_000 bytes gives 2000 ms; integer division
        // truncates.
        return Ok(RecordingResult2(entry, data, data * 1000L / BYTES_PER_SECOND, drops))
    }

    private companion object {
        const val TAG = "PcmWavRecorder"

        // 16-bit 单声道 16 kHz 的 PCM 每秒字节数
        const val BYTES_PER_SECOND = 32_000L
    }
}
