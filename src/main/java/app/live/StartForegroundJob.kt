/*
 * Starts the foreground service for a live session and records whether it came up, unless the
 * session generation changed while waiting. A thrown exception becomes an Err carrying
 * LOCAL_FOREGROUND_UNAVAILABLE, so thrown and returned failures reach the same state update and
 * warning. A stale start is torn down and leaves the UI state untouched.
 */
package app.live

import app.error.AppError
import app.error.Err
import kotlinx.coroutines.CoroutineScope

class StartForegroundJob(
    private val generation: Long,
    private val presenter: LivePresenter,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run(scope)

    /**
     * The scope parameter is not read.
     */
    suspend fun run(scope: Any?) {
        val outcome = runCatching {
            presenter.foreground.startForeground(
                title = "翻译",
                text = "正在采集课堂声音并实时翻译。锁屏或切到后台会继续。",
            )
        }.getOrElse {
            // The message falls back to the exception's class name when the exception has none.
            Err(
                AppError(
                    code = "LOCAL_FOREGROUND_UNAVAILABLE",
                    message = it.message ?: it::class.simpleName,
                    retryable = false,
                    cause = it,
                ),
            )
        }
        // foreground 起得慢时，generation 可能已变（用户在 await 期间重新 stop/start）
        if (generation != presenter.generation) {
            // 给这个晚到的前台服务一个收尾：直接关掉，避免通知悬在那里
            runCatching { presenter.foreground.stopForeground() }
                .onFailure {
                    // A failed teardown is only logged, and the job still logs and returns as a
                    // stale run.
                    presenter.logger.warn("LivePresenter", "撤下晚到的前台服务失败", it)
                }
            presenter.logger.info(
                "LivePresenter",
                "这次会话在等待前台服务期间已经结束，撤下刚起来的服务",
            )
            return
        }
        // 前台服务结果里的错误（成功时为 null）
        val fgFailure = outcome.errorOrNull()
        // ── 状态：把前台服务是否起来落到 state ──────
        synchronized(presenter) {
            // Running is true exactly when the outcome carries no error.
            presenter.uiState.value = presenter.uiState.value.copy(
                foregroundServiceRunning = fgFailure == null,
                foregroundServiceError = fgFailure?.displayMessage,
            )
        }
        // ── 前台服务失败：记一条告警 ──────────────
        if (fgFailure != null) {
            val warnMsg =
                "前台服务起不来：" +
                    fgFailure.displayMessage +
                    "（锁屏/切后台可能被静音）"
            presenter.logger.warn(
                "LivePresenter",
                warnMsg,
                null,
            )
        }
    }
}
