/*
 * Serializable batch of log entries that uploadLogs posts to /v1/logs, with platform defaulting to
 * "android".
 */
package app.feedback2

import kotlinx.serialization.Serializable

@Serializable
data class LogBatch(
    val installationId: String,
    val platform: String = "android",
    val appVersion: String,
    val osVersion: String?,
    val entries: List<LogEntry>,
)
