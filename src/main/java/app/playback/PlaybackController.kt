/*
 * Turns a session's recording into a PlaybackState and drives a media3 player for it. prepare
 * finds the recording name through the session DAO and the file list, then calls resolveAndPrepare
 * on the main thread. resolveAndPrepare picks a remote URI, a local file or an unavailable reason,
 * releases any old player, reduces SourceResolved into stateFlow, and for a playable source builds
 * a PlayerHolder and prepares the media item. Later changes, from PlayerEventListener and from
 * seeking, go through dispatch, which publishes reduce's result. positionJob is shared with the
 * listener and is cancelled whenever the player is released.
 */
package app.playback

import androidx.media3.common.MediaItem
import app.callback.ControllerBox
import app.navigation.SceneHolder
import app.error.Clock
import app.error.Logger
import app.navigation.ResumeRepository
import app.player.PlayerHolder
import app.recording.RecordingFiles
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.state.reduce
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.Job as CoroutineJob
import java.io.File

internal class PlaybackController(
    private val sceneHolder: SceneHolder,
    scope: CoroutineScope,
    clock: Clock,
    logger: Logger,
    private val sessions: ResumeRepository,
    private val files: RecordingFiles,
) {
    var player: PlayerHolder? = null
    val stateFlow = MutableStateFlow(PlaybackState())
    var positionJob: CoroutineJob? = null
    val logger: Logger = logger

    /**
     * The SupervisorJob is a child of the caller's Job: cancelling the caller cancels polling, but
     * a failed polling coroutine does not cancel the caller's scope.
     */
    val scope: CoroutineScope =
        CoroutineScope(scope.coroutineContext + SupervisorJob(scope.coroutineContext[CoroutineJob]))
    val state: StateFlow<PlaybackState> = stateFlow.asStateFlow()

    /**
     * 中文注释：根据应用层给出的录音实体，解析可播放 URI 并切换到 [PlaybackStatus.PREPARING]。
     * 策略：远端 URI 有值优先走远端 URI；否则由 [isPlayable] 判断本地路径是否可播放。
     */
    fun resolveAndPrepare(recording: RecordingEntryRef?, isPlayable: (String) -> Boolean, isRecorded: Boolean) {
        val next = when (recording) {
            null -> PlaybackState(
                status = PlaybackStatus.IDLE,
                unavailableReason = if (isRecorded) RecordingStatus.GONE else RecordingStatus.NEVER_RECORDED
            )
            else -> {
                val uri = recording.uri
                val localPath = recording.localPath
                // Example: uri "" and localPath "/r/a.wav" give resolvedText "/r/a.wav" and
                // isRemote false, so isPlayable decides; a non-blank uri wins and is never
                // checked.
                val resolvedText = uri.ifBlank { localPath }
                if (resolvedText.isBlank()) {
                    PlaybackState(
                        status = PlaybackStatus.IDLE,
                        unavailableReason = RecordingStatus.GONE
                    )
                } else {
                    val isRemote = uri.isNotBlank()
                    val playable = isRemote || isPlayable(resolvedText)
                    if (!playable) {
                        PlaybackState(
                            status = PlaybackStatus.IDLE,
                            unavailableReason = RecordingStatus.GONE
                        )
                    } else {
                        val src =
                            if (isRemote) {
                                Remote(
                                    uri,
                                    recording.displayName
                                )
                            } else {
                                LocalRecording(
                                    localPath,
                                    recording.displayName
                                )
                            }
                        PlaybackState(
                            status = PlaybackStatus.PREPARING,
                            source = src,
                            durationMs = recording.approxDurationMs
                        )
                    }
                }
            }
        }
        // Releasing first cancels the old position polling, so the old player cannot report
        // positions into the new state.
        releasePlayer()
        val prepared = reduce(stateFlow.value, SourceResolved(next))
        stateFlow.value = prepared
        next.unavailableReason?.let { reason: RecordingStatus ->
            logger.w(
                "Playback", "回听不可用：$reason"
            )
            // dispatch reduces from next, not from prepared, so the SourceResolved result is
            // replaced by the unavailable state.
            dispatch(next, SourceUnavailable(reason))
            return
        }
        val prepareSrc = next.source ?: return
        // player is always null here after releasePlayer above, so each call builds a fresh
        // holder.
        val exo = player ?: PlayerHolder(
            sceneHolder.scene.context,
            ControllerBox(1, this)
        ).also { player = it }
        val mediaUri = when (prepareSrc) {
            is LocalRecording -> File(prepareSrc.path).toURI().toString()
            is Remote -> prepareSrc.uri
        }
        exo.obtainPlayer().setMediaItem(MediaItem.fromUri(mediaUri))
        exo.obtainPlayer().prepare()
    }

    /** Looks up the session's recording and prepares it, or shows why there is none. */
    suspend fun prepare(sessionId: String) {
        val name = sessions.database.sessionDao().getSession(sessionId)?.recordingName
        // A null session or recordingName leaves entry null; otherwise the first listed recording
        // with an equal displayName is used, and its duration becomes (sizeBytes minus header)
        // times 1000 / 32000, e.g. 320044 bytes gives 10000 ms, never below 0.
        val entry = name?.let { withContext(Dispatchers.IO) { files.listRecordings().value }?.firstOrNull { it.displayName == name } }
        // 扣掉 44 字节文件头，按每秒 32000 字节估算时长。
        val ref = entry?.let { RecordingEntryRef(it.displayName, it.uri, it.localPath, (it.sizeBytes - RecordingFiles.WAV_HEADER_BYTES).coerceAtLeast(0L) * 1000L / 32000L) }
        // The player is built and used on the main thread, whichever thread the lookups resumed on.
        withContext(Dispatchers.Main.immediate) { resolveAndPrepare(ref, { File(it).isFile }, name != null) }
    }

    /**
     * From ENDED it seeks to 0 before play so playback restarts from the start; the branch uses
     * the passed state, not stateFlow.
     */
    fun togglePlayPause(current: PlaybackState) {
        val exo = player?.exo ?: return
        if (current.status == PlaybackStatus.PLAYING) {
            exo.pause()
        } else {
            if (current.status == PlaybackStatus.ENDED) exo.seekTo(0L)
            exo.play()
        }
    }

    /** Seeks to [fraction] (0..1) of the known duration. */
    fun seekTo(fraction: Float) {
        val exo = player?.exo ?: return
        // Example: durationMs 60000 and fraction 0.25 give 15000; fraction 1.5 clamps to 60000; an
        // unknown duration of 0 always gives 0.
        val target = (stateFlow.value.durationMs * fraction.coerceIn(0f, 1f)).toLong()
        exo.seekTo(target)
        // The position is published at once instead of waiting for the next 200 ms poll.
        dispatch(stateFlow.value, PositionUpdated(target))
    }

    fun release() = releasePlayer()

    fun dispatch(current: PlaybackState, event: PlaybackEvent) {
        // The result replaces stateFlow's value whatever it held when reduce started.
        val nx = reduce(current, event)
        stateFlow.value = nx
    }

    fun cancelPositionPolling() {
        positionJob?.cancel()
        positionJob = null
    }

    fun releasePlayer() {
        cancelPositionPolling()
        player?.let { job ->
            job.exo?.release()
            // Clearing exo on the holder makes the listener's polling loop stop at its exo check.
            job.exo = null
        }
        player = null
    }

    companion object
}
