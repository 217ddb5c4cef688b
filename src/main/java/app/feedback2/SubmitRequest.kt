/*
 * Serializable submission carrying a category, a body and image strings. platform and appVersion
 * have defaults, so callers may omit them when building one.
 */
package app.feedback2

import kotlinx.serialization.Serializable

@Serializable
data class SubmitRequest(
    val category: String,
    val body: String,
    val images: List<String>,
    val installationId: String?,
    val platform: String = "android",
    val appVersion: String = "0.4.1",
    val osVersion: String?,
    val attachDiagnostics: Boolean?,
)
