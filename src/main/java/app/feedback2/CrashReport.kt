/*
 * Serializable crash payload that uploadCrash encodes to JSON and posts to /v1/crash; only
 * osVersion and stack may be null.
 */
package app.feedback2

import kotlinx.serialization.Serializable

@Serializable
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
