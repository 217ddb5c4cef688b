/*
 * Update status naming an offered release and the installed one, with size, optional changelog,
 * forced flag and awaitingMeteredConsent.
 */
package app.update

data class AvailableUpdate(
    @JvmField
    val versionName: String,
    @JvmField
    val versionCode: Int,
    @JvmField
    val sizeBytes: Long,
    @JvmField
    val forced: Boolean,
    @JvmField
    val changelog: String?,
    val awaitingMeteredConsent: Boolean,
    val installedVersionName: String,
    val installedVersionCode: Int
) : UpdateStatus
