package app.live

import app.error.AppError
import app.error.Err
import app.error.Ok
import app.error.Result
import app.navigation.AppContainer
import app.recording.PcmTarget
import java.io.File
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * Local recording while live: a PCM target for this capture, written frame by frame. It joins the
 * build with the recording manager (app/recording) and AppContainer.recordingManager; the
 * container then sets presenter.onCaptureStarted = { presenter.startLocalRecording() }.
 */
internal fun LivePresenter.startLocalRecording() {
            val recordingManager = (audioModule.container as AppContainer).recordingManager
            if (!recordingManager.enabled()) {
                recordingManager.logger.info("Recording", "「保存本地」已关闭：本次不录音")
                val state = recordingManager.state
                state.value = state.value.copy(enabled = false, recording = false, elapsedSeconds = 0)
            } else {
                val pcmRecorder = recordingManager.recorder
                val now = System.currentTimeMillis()
                // An existing target is reused, so no new file is created.
                val recorderResult: Result<Unit> = if (pcmRecorder.target != null) {
                    Ok(Unit)
                } else {
                    val files = pcmRecorder.files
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
                        pcmRecorder.target = target
                        pcmRecorder.header = null
                        pcmRecorder.finished = false
                        pcmRecorder.bytesWritten = 0L
                        pcmRecorder.droppedFrames = 0
                        // The queue is bounded to queueFrames frames.
                        val channel = Channel<ByteArray>(pcmRecorder.queueFrames)
                        pcmRecorder.channel = channel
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
                        recording = true,
                        startedAt = recordingManager.timeSource.now(),
                        elapsedSeconds = 0
                    )
                } else {
                    val err = recorderResult.errorOrNull()
                    state.value = state.value.copy(
                        recording = false,
                        errorMessage = err?.userMessage ?: "录音没开始（原因未知）"
                    )
                }
            }
}
