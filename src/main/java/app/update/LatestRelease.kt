package app.update

import app.error.AppError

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

typealias DownloadingUpdate = WorkingUpdate

val UpdateState.skippedVersionCode: Int get() = ignoredVersionCode

suspend fun UpdateApi.latestRelease(channel: String, versionCode: Int): app.error.Result<VersionCheckResult> =
    checkUpdate(channel, versionCode)

/** True for exactly 64 hex digits, in either case. */
fun isSha256Hex(s: String): Boolean = s.length == 64 && s.all { it in '0'..'9' || it in 'a'..'f' || it in 'A'..'F' }

/** An [AppError] as the update checks describe theirs. */
internal fun AppError(
    code: String,
    technicalMessage: String,
    cause: Throwable? = null,
    recoverable: Boolean = false,
    rawSnippet: String? = null,
): AppError = AppError(code, technicalMessage, recoverable, cause, rawSnippet)
