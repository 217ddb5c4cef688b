package app.feedback2

/**
 * platform and appVersion take fixed defaults unless they are passed explicitly.
 */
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
