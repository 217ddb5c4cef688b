/*
 * Uncaught-exception handler that records the crash into the store, logs a warning if recording
 * throws, then delegates.
 */
package app.diagnostics

class CrashReportingHandler(
  private val manager: CrashReporter,
  private val defaultHandler: Thread.UncaughtExceptionHandler?,
  private val store: CrashRecordStore,
) : Thread.UncaughtExceptionHandler {
  override fun uncaughtException(
    thread: Thread,
    throwable: Throwable,
  ) {
    try {
      manager.recordCrash(thread, throwable, store)
    } catch (inner: Throwable) {
      // 记录崩溃自身失败不能递归；用默认 handler 兜底。
      manager.logger.warn("Diagnostics", "崩溃上报自身失败", inner)
    }
    // Runs even if recording failed; skipped when there is no previous handler.
    defaultHandler?.uncaughtException(thread, throwable)
  }
}
