package app.update

/**
 * downloadApk fills versionCode with the release that failed and keeps forced.
 */
data class FailedUpdate(val versionCode: Int, val message: String, val forced: Boolean) : UpdateStatus
