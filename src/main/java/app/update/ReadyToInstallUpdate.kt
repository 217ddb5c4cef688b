package app.update

/**
 * The flags default to false, which is how downloadApk builds this state.
 */
data class ReadyToInstallUpdate(
    @JvmField val versionCode: Int, @JvmField val versionName: String, @JvmField val forced: Boolean,
    @JvmField val restoredOnStartup: Boolean = false,
    @JvmField val needsPermission: Boolean = false
) : UpdateStatus
