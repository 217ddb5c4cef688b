package app.feedback2

/**
 * platform defaults to android, and every other field must be passed each time.
 */
data class LogBatch(
    val installationId: String,
    val platform: String = "android",
    val appVersion: String,
    val osVersion: String?,
    val entries: List<LogEntry>,
)
