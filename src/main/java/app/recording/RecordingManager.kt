/*
 * Stops local recordings, names and publishes their files, prunes recordings older than the
 * retention period, and keeps the recording state the UI observes. stopAndSave checks the owned
 * RecordingSession, builds a timestamped name, publishes through the session, updates the shared
 * state flow and then calls pruneExpired. The provider lambdas are read at call time, so setting
 * changes apply without rebuilding the manager.
 */
package app.recording

import app.error.AppError
import app.error.Clock
import app.error.Err
import app.error.Logger
import app.error.Ok
import app.error.Result
import app.util.formatBytes
import app.util.formatDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// 本地录音管理：停止录音并发布、按保留期清理，以及给界面的录音状态。
class RecordingManager(
    private val publisher: RecordingFiles,
    private val clock: Clock,
    private val scope: CoroutineScope,
    val logger: Logger,
    /** 当前是否开启录音 */
    private val enabledProvider: () -> Boolean,
    /** 当前的录音保留期 */
    private val retentionProvider: () -> RetentionPolicy,
) {
    /** 这次录音的标题，清洗后拼进文件名。 */
    var sessionTitle: String? = null

    private val session = RecordingSession(publisher, scope, clock, logger)

    /**
     * Enabled and the storage description are captured once here; within this class only the idle
     * branch of stopAndSave refreshes enabled.
     */
    private val _uiState = MutableStateFlow(RecordingUiState(enabled = enabledProvider(), location = publisher.describeStorage()))

    val uiState: StateFlow<RecordingUiState> = _uiState.asStateFlow()

    // The names the live presenter reads.
    val state: MutableStateFlow<RecordingUiState> get() = _uiState
    val recorder: RecordingSession get() = session
    val timeSource: Clock get() = clock

    fun enabled(): Boolean = enabledProvider()

    suspend fun finishRecording(): StopOutcome = stopAndSave()

    /** 删除超过保留期的录音；保留期为永久时只统计占用。 */
    suspend fun pruneExpired(): Result<CleanupReport> {
        val retention = retentionProvider()
        // A failed listing leaves value null; its error is logged and returned, or a generic
        // LOCAL_UNKNOWN error when none was given.
        val listed = publisher.list()
        val entries = listed.value
        if (entries == null) {
            val error = listed.error
            logger.warn(TAG, "保留期清理跳过（列举失败）：${error?.message}", null)
            return Err(error ?: AppError.createWithCause("LOCAL_UNKNOWN", "列举录音失败"))
        }
        // Forever retention deletes nothing but still reports the listed count and logs total
        // size, e.g. three 1_000_000-byte files sum to 3_000_000 bytes.
        if (retention == RetentionPolicy.FOREVER) {
            val usedBytes = entries.sumOf { it.sizeBytes }
            logger.info(TAG, "保留期=永久：跳过清理（已占用 ${formatBytes(usedBytes)}）")
            return Ok(CleanupReport(entries.size, 0, 0, "永久保留"))
        }
        val now = clock.nowMs()
        // Days become milliseconds, e.g. 7 × 86_400_000 = 604_800_000; an entry created 8 days
        // before now expires, one created 6 days before is kept, and null days expire nothing.
        val maxAgeMs = retention.days?.let { it * 86_400_000L }
        // 创建时间未知（<= 0）的录音不算到期
        val expired = if (maxAgeMs != null) {
            entries.filter { it.createdAtMs > 0L && now - it.createdAtMs >= maxAgeMs }
        } else {
            emptyList()
        }
        var failed = 0
        var removed = 0
        // Each expired entry is deleted on its own; a failed delete is counted and logged without
        // stopping the loop, and the report is still Ok.
        for (entry in expired) {
            val result = publisher.delete(entry)
            if (result.isOk) {
                removed++
            } else {
                failed++
                logger.warn(TAG, "清理失败 ${entry.displayName}：${result.error?.message}", null)
            }
        }
        if (removed > 0 || failed > 0) {
            logger.info(TAG, "保留期清理（${retention.label}）：到期 ${expired.size}，删除 $removed，失败 $failed")
        }
        return Ok(CleanupReport(entries.size, removed, failed, null))
    }

    /** 停止当前录音、落盘发布，并在成功后顺手做一次保留期清理。 */
    suspend fun stopAndSave(): StopOutcome {
        // No active target means nothing to stop: the UI is reset and the outcome says whether
        // recording is disabled or just idle.
        if (session.target == null) {
            val enabled = enabledProvider()
            _uiState.value = _uiState.value.copy(enabled = enabled, isRecording = false, elapsedSeconds = 0)
            return if (enabled) StopOutcome.NotRecording else StopOutcome.Disabled
        }
        val now = clock.nowMs()
        val title = sessionTitle
        // Negative clock values are clamped to the epoch; Locale.US keeps the stamp digits ASCII
        // on any device locale.
        val stamp = SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(Date(now.coerceAtLeast(0L)))
        // 标题只留 ASCII 字母数字，最多 8 个
        val safeTitle = (title ?: "")
            .filter { it.isLetterOrDigit() && it < '\u0080' }
            .take(8)
            .takeIf { it.isNotEmpty() }
        // Example: title "Team Sync 2" filters to "TeamSync2", is cut to "TeamSync", and yields
        // prefix-stamp-TeamSync.wav; a title with no ASCII letters or digits gets no suffix.
        val fileName = buildString {
            append("译匣子-")
            append(stamp)
            if (safeTitle != null) {
                append('-')
                append(safeTitle)
            }
            append(".wav")
        }
        val published = session.stopAndPublish(fileName)
        val saved = published.value
        if (saved == null) {
            val error = published.error ?: AppError.createWithCause("LOCAL_UNKNOWN", "录音落盘失败")
            logger.warn(TAG, "录音落盘失败：" + error.message, null)
            _uiState.value = _uiState.value.copy(isRecording = false, lastProblem = error.userMessage, elapsedSeconds = 0)
            return StopOutcome.Failed(error)
        }
        logger.info(
            TAG,
            "录音已落盘：${saved.entry.displayName}（${saved.sizeBytes} B，${formatDuration(saved.durationMs)}，丢帧 ${saved.droppedFrames}）",
        )
        _uiState.value = _uiState.value.copy(
            isRecording = false,
            lastSaved = saved.entry,
            lastSavedTitle = sessionTitle,
            lastProblem = null,
            elapsedSeconds = 0,
        )
        // Cleanup runs only after a successful save; its Result is discarded, so a cleanup Err
        // never changes the Saved outcome.
        pruneExpired()
        return StopOutcome.Saved(saved)
    }

    private companion object {
        const val TAG = "Recording"
    }
}
