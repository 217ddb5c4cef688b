package app.navigation

import android.util.Log
import app.diagnostics.CrashReporter
import app.error.Logger
import logging.LogQueue

/**
 * The container's logger: every line goes to logcat and, once [reporter] is set, to diagnostics
 * as a client log; lines written before that wait in [queue].
 */
class AppLogger(private val queue: LogQueue) : Logger {
    var reporter: CrashReporter? = null
        set(value) {
            field = value
            if (value != null) queue.drain().forEach { (level, event, detail) -> value.log(level, event, detail) }
        }

    /** Logcat only: for the reporter itself, whose own lines must not come back to it. */
    val plain: Logger = object : Logger {
        override fun info(tag: String?, message: String) = logcat(Log.INFO, tag, message, null)

        override fun warn(tag: String?, message: String, error: Throwable?) = logcat(Log.WARN, tag, message, error)

        override fun error(tag: String?, message: String, t: Throwable?) = logcat(Log.ERROR, tag, message, t)
    }

    override fun info(tag: String?, message: String) = write(Log.INFO, "info", tag, message, null)

    override fun warn(tag: String?, message: String, error: Throwable?) = write(Log.WARN, "warn", tag, message, error)

    override fun error(tag: String?, message: String, t: Throwable?) = write(Log.ERROR, "error", tag, message, t)

    private fun write(priority: Int, level: String, tag: String?, message: String, t: Throwable?) {
        logcat(priority, tag, message, t)
        val event = tag ?: "App"
        val detail = if (t == null) message else "$message: $t"
        reporter?.log(level, event, detail) ?: queue.add(level, event, detail)
    }

    private fun logcat(priority: Int, tag: String?, message: String, t: Throwable?) {
        Log.println(priority, tag ?: "App", if (t == null) message else "$message\n${Log.getStackTraceString(t)}")
    }
}
