package app.update

/** 待安装的更新包：版本、文件路径、是否强制、大小与 sha256。 */
data class PendingInstall(
    val versionCode: Int,
    val versionName: String,
    val path: String,
    val forced: Boolean,
    val sizeBytes: Long,
    val sha256: String,
)
