package app.feedback2

/**
 * Only osVersion and stack may be null, and recentLog may be empty.
 */
data class CrashReport(
    val installationId: String,
    val platform: String,
    val appVersion: String,
    val osVersion: String?,
    val kind: String,
    val message: String,
    val stack: String?,
    val recentLog: List<String>,
)
