package app.error

/**
 * Each pair calls the other by default (log and info, logError and warn), so an implementation
 * overrides at least one of each pair.
 */
interface Logger {
    fun log(tag: String?, message: String) {
        info(tag, message)
    }

    fun info(tag: String?, message: String) {
        log(tag, message)
    }

    fun logError(tag: String?, message: String, t: Throwable?) {
        warn(tag, message, t)
    }

    fun warn(tag: String?, message: String, error: Throwable? = null) {
        logError(tag, message, error)
    }

    fun error(tag: String?, message: String, t: Throwable? = null) {
        logError(tag, message, t)
    }

    fun logException(t: Exception?) {
        logError(null, t.toString(), t)
    }

    fun onAudioRecordInitFailed(error: Exception?) {
        logException(error)
    }

    fun i(tag: String?, message: String) {
        info(tag, message)
    }

    fun w(tag: String?, message: String, t: Throwable? = null) {
        warn(tag, message, t)
    }

    fun e(tag: String?, message: String, t: Throwable? = null) {
        error(tag, message, t)
    }
}

fun Logger.recordException(error: Exception) = onAudioRecordInitFailed(error)
