/*
 * Status for a version ready to install; restore and permission flags default to false.
 */
package app.update

data class ReadyToInstallUpdate(
    @JvmField val versionCode: Int, val versionName: String, @JvmField val forced: Boolean,
    val restoredOnStartup: Boolean = false,
    val needsPermission: Boolean = false
) : UpdateStatus
