package app.diagnostics

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.cancellation.CancellationException

class SendLogsCoroutine(
  private val scope: CoroutineScope,
  private val manager: CrashReporter,
) {
  suspend operator fun invoke() {
    // Catches everything but cancellation, so a failed upload never escapes this coroutine.
    try {
      manager.retryLogUpload()
    } catch (error: CancellationException) {
      throw error
    } catch (error: Throwable) {
      manager.logger.warn("Diagnostics", "日志上报任务意外失败（队列保留，下次再试）", error)
    }
  }
}
