package app.update

/**
 * downloadApk fills versionCode with the release that failed and keeps forced.
 */
data class Failed(val message: String, val forced: Boolean, val versionCode: Int) : UpdateStatus
