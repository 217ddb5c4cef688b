package app.navigation

import android.util.Log
import app.error.Logger
import logging.LogQueue

/**
 * The container's logger: every line goes to logcat and, once [reporter] is set, to diagnostics;
 * lines written before that wait in [queue].
 */
class CoreService(private val queue: LogQueue) : Logger {
    override fun info(tag: String?, message: String) = write(Log.INFO, "info", tag, message, null)

    override fun warn(tag: String?, message: String, error: Throwable?) = write(Log.WARN, "warn", tag, message, error)

    override fun error(tag: String?, message: String, t: Throwable?) = write(Log.ERROR, "error", tag, message, t)

    private fun write(priority: Int, level: String, tag: String?, message: String, t: Throwable?) {
        Log.println(priority, tag ?: "App", if (t == null) message else "$message\n${Log.getStackTraceString(t)}")
        queue.add(level, tag ?: "App", if (t == null) message else "$message: $t")
    }
}
