package app.update

// What downloadApk (DownloadApk.kt) names: the release, the states and its progress
// callback.

typealias UpdateRelease = LatestRelease

typealias ReadyToInstall = ReadyToInstallUpdate

/** [FailedUpdate] in the argument order downloadApk builds it in. */
fun Failed(message: String, forced: Boolean, versionCode: Int) = FailedUpdate(versionCode, message, forced)

/** The repository's user-facing error text, for the extension that can't see its companion. */
internal fun errorMessage(e: Throwable): String = UpdateRepository.errorMessage(e)

/** When a download started, for its speed. */
internal class DownloadProgress(private val startedAt: Long = System.currentTimeMillis()) {
    /** Bytes per second, given the bytes written so far. */
    fun speed(bytes: Long): Double = bytes * 1000.0 / (System.currentTimeMillis() - startedAt).coerceAtLeast(1L)
}

/** downloadApk's progress callback: shows the bytes written so far as the download state. */
internal class DownloadProgressCallback(
    private val repository: UpdateRepository,
    private val release: UpdateRelease,
    private val progress: DownloadProgress,
    private val forced: Boolean,
) : (Long) -> Unit {
    override fun invoke(downloaded: Long) {
        repository.stateFlow.value = DownloadingUpdate(
            release.versionCode, release.versionName, downloaded, release.apk.size, progress.speed(downloaded), forced,
        )
    }
}
