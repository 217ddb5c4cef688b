package app.update

/**
 * Holds both the offered version and the currently installed version.
 */
data class AvailableUpdate(
    val versionName: String,
    val versionCode: Int,
    val sizeBytes: Long,
    val forced: Boolean,
    val changelog: String?,
    val awaitingMeteredConsent: Boolean,
    val installedVersionName: String,
    val installedVersionCode: Int
) : UpdateStatus
