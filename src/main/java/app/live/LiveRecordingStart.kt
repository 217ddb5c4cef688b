/*
 * Starts and finishes the local PCM recording around a live capture. Starting either reuses the
 * recorder's existing target or creates a file in the cache dir. For a new target it resets the
 * recorder's counters, opens a bounded frame channel and launches writeFrames on the recorder's
 * dispatcher. It then publishes recording or failure to the manager's state. Finishing saves in
 * the presenter's scope, stores the session id, and links the saved recording's name to the
 * session row under historyLock, the lock the other history writes also take.
 */
package app.live

import app.error.AppError
import app.error.Err
import app.error.Ok
import app.error.Result
import app.recording.PcmTarget
import app.recording.Saved
import java.io.File
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

/**
 * Local recording while live: a PCM target for this capture, written frame by frame (the
 * presenter's recordingManager; none, no recording). Runs as the presenter's onCaptureStarted.
 */
internal fun LivePresenter.startLocalRecording() {
            // Without a recording manager, neither the state nor any file is touched.
            val recordingManager = this.recordingManager ?: return
            if (!recordingManager.enabled()) {
                recordingManager.logger.info("Recording", "「保存本地」已关闭：本次不录音")
                val state = recordingManager.state
                // Elapsed time is zeroed so no earlier count stays on screen.
                state.value = state.value.copy(enabled = false, isRecording = false, elapsedSeconds = 0)
            } else {
                val pcmRecorder = recordingManager.recorder
                // This one timestamp both names the file and goes into the PcmTarget.
                val now = System.currentTimeMillis()
                // An existing target is reused, so no new file is created.
                val recorderResult: Result<Unit> = if (pcmRecorder.target != null) {
                    Ok(Unit)
                } else {
                    val files = pcmRecorder.files
                    // Any throw while building the directory, file or target becomes a
                    // LOCAL_UNKNOWN error instead of escaping.
                    val created = runCatching {
                        val dir = File(files.context.cacheDir, "recording-tmp")
                        dir.mkdirs()
                        // The file is named by the millisecond timestamp. A leftover file with the
                        // same name is deleted first.
                        val file = File(dir, "rec-$now.pcm")
                        if (file.exists()) {
                            file.delete()
                        }
                        PcmTarget(file, now)
                    }
                    val createError = created.exceptionOrNull()
                    val targetResult: Result<PcmTarget> = if (createError == null) {
                        Ok(created.getOrThrow())
                    } else {
                        files.logger.error("RecordingFiles", "录音临时文件创建失败", createError)
                        // A throwable with no message is reported by its class name.
                        val message = createError.message ?: createError::class.simpleName
                        Err(AppError.of("LOCAL_UNKNOWN", "录音临时文件创建失败：$message", cause = createError))
                    }
                    val target = targetResult.getOrNull()
                    if (target == null) {
                        val err = targetResult.errorOrNull()
                        pcmRecorder.logger.error("PcmWavRecorder", "录音未开始：${err?.code}", null)
                        // Keeps the creation error and retypes it to Result<Unit>.
                        targetResult.map { }
                    } else {
                        // Counters start at zero for a new target; a reused target skips this
                        // branch and keeps its counters.
                        pcmRecorder.target = target
                        pcmRecorder.header = null
                        pcmRecorder.finished = false
                        pcmRecorder.bytesWritten = 0L
                        pcmRecorder.droppedFrames = 0
                        // The queue is bounded to queueFrames frames.
                        val channel = Channel<ByteArray>(pcmRecorder.queueFrames)
                        pcmRecorder.channel = channel
                        // The writer coroutine drains this channel into the target; its job is
                        // kept on the recorder.
                        pcmRecorder.job = pcmRecorder.scope.launch(pcmRecorder.dispatcher) {
                            pcmRecorder.writeFrames(target, channel)
                        }
                        pcmRecorder.logger.info(
                            "PcmWavRecorder",
                            "录音开始：${target.file.name}（队列 ${pcmRecorder.queueFrames} 帧）"
                        )
                        Ok(Unit)
                    }
                }
                val state = recordingManager.state
                if (recorderResult.isOk) {
                    state.value = state.value.copy(
                        enabled = true,
                        isRecording = true,
                        startedAt = recordingManager.timeSource.now(),
                        location = pcmRecorder.files.describeStorage(),
                        elapsedSeconds = 0
                    )
                } else {
                    val err = recorderResult.errorOrNull()
                    state.value = state.value.copy(
                        isRecording = false,
                        lastProblem = err?.userMessage ?: "录音没开始（原因未知）"
                    )
                }
            }
}

/** Capture stopped: the local recording is published and linked to this session's row. */
internal fun LivePresenter.finishLocalRecording() {
    val recordingManager = recordingManager ?: return
    // The id is read before the coroutine starts, so the session current at stop time is linked
    // even if the store changes before saving ends.
    val sessionId = store.state.sessionId
    scope.launch {
        // Any result other than Saved ends the work with the state unchanged.
        val saved = recordingManager.stopAndSave() as? Saved ?: return@launch
        val state = recordingManager.state
        // The id is stored even when no history exists or the id is null; only the database link
        // needs both.
        state.value = state.value.copy(recordedSessionId = sessionId)
        val history = history ?: return@launch
        if (sessionId == null) return@launch
        historyLock.withLock {
            // A failed link is logged and dropped, and the saved recording stays as it is.
            runCatching { history.database.sessionDao().linkRecording(saved.result.entry.displayName, sessionId) }
                .onFailure { logger.error("Recording", "录音与会话的对应关系落库失败", it) }
        }
    }
}
