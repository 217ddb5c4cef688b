/*
 * Coroutine exception handler that passes an uncaught coroutine exception and the current thread
 * to the crash reporter, and logs a warning if that recording itself throws.
 */
package app.diagnostics

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.CoroutineContext

class CrashLogExceptionHandler : CoroutineExceptionHandler {
  override val key: CoroutineContext.Key<*>
    get() = CoroutineExceptionHandler

  override fun handleException(
    context: CoroutineContext,
    exception: Throwable,
  ) {
    // Skips handling entirely when no reporter instance exists.
    val mgr = CrashReporter.instance ?: return
    // 自身再崩溃只记日志不递归。
    try {
      val thread = Thread.currentThread()
      mgr.recordCoroutineCrash(thread, exception)
    } catch (e: Throwable) {
      mgr.logger.warn(
        "Diagnostics",
        "协程崩溃记录自身失败：${e::class.java.simpleName}",
        null,
      )
    }
  }

  companion object
}
