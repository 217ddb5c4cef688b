package app.update

/** The newest release the version endpoint names; patch is read but not used. */
data class LatestRelease(
    val versionCode: Int,
    val versionName: String,
    val changelog: String?,
    val publishedAt: Long,
    val apk: FileInfo,
    val patch: FileInfo?,
)

data class FileInfo(val url: String, val size: Long, val sha256: String)

data class VersionCheckResult(val latest: LatestRelease?, val minVersionCode: Int, val forceUpdate: Boolean)

/** An HTTP answer: status code and body text. */
data class Reply(val code: Int, val body: String)

enum class DownloadPolicy { Start, Skip, AskFirst }
