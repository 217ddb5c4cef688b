/*
 * Downloads a release's APK into an updates folder and records it as the pending install, both in
 * memory and in the store. It then installs the APK if the user asked for the download, and
 * otherwise publishes a ready state.
 */
package app.update

import java.io.File
import java.util.concurrent.CancellationException

internal suspend fun UpdateRepository.downloadApk(
    release: UpdateRelease,
    forced: Boolean,
    userInitiated: Boolean,
) {
    val ctx = config.context
    try {
        // When external storage gives no directory, the folder goes under internal files instead.
        val dir = ctx.getExternalFilesDir("updates")
        ?: File(ctx.filesDir, "updates")
        if (!dir.isDirectory) dir.mkdirs()
        // Named by the expected SHA-256, so one release always maps to one file path.
        val file = File(dir, "app-${release.apk.sha256}.apk")

        val progress = DownloadProgress()
        val downloaded = apkDownloader.download(
            url = resolveUrl(release.apk.url),
            dest = file,
            expectedSha256 = release.apk.sha256,
            expectedSize = release.apk.size,
            progress = DownloadProgressCallback(this, release, progress, forced)
        )
        val pending = PendingInstall(
            release.versionCode,
            release.versionName,
            downloaded.absolutePath,
            forced,
            downloaded.length(),
            release.apk.sha256
        )
        apkFile = downloaded
        apkInfo = pending
        deleteStaleFiles(dir, downloaded)
        store.savePendingInstall(pending)
        if (userInitiated) verifyAndInstall() else
            stateFlow.value = ReadyToInstall(pending.versionCode, pending.versionName, forced)
    } catch (e: Throwable) {
        // Cancellation skips both the error log and the Failed state.
        if (e !is CancellationException) {
            val msg = errorMessage(e)
            logger.error("UpdateRepository", "下载失败：$msg", e)
            stateFlow.value = Failed(msg, forced, release.versionCode)
        }
    } finally {
        // Runs on success, failure and cancellation alike, clearing downloadJob.
        downloadJob = null
    }
}
