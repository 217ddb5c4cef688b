/*
 * Runs the app's self-update: a check asks the API for the newest release, applies the forced,
 * skipped, metered and free-space rules, and publishes the outcome through stateFlow.
 * launchDownload fetches the package in the repository's own scope, reports progress and saves a
 * PendingInstall record. verifyAndInstall then checks size, SHA-256, package name, version code
 * and signature before opening the system installer. The mutable fields carry data from one step
 * to the next. Most public entry points run under the mutex, but stopDownload and the download
 * coroutine change these fields without it.
 */
package app.update

import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.StatFs
import app.error.Err
import app.error.Logger
import app.error.Ok
import format.formatBytes
import hash.sha256Hex
import install.InstallBlockedException
import packages.PackageInspector
import settings.SettingsRepository
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

// Repository 编排流程：检查 → 下载 → 大小 + SHA-256 + 包名 + 版本号 + 签名校验 → 拉起系统安装器。
// 拉起安装 = 打开系统安装确认窗口让用户点「安装」，并非静默安装。
class UpdateRepository(
    private val api: UpdateApi,
    private val downloader: ApkDownloader,
    private val installer: UpdateManager,
    private val storage: UpdateRecordStore,
    private val settings: SettingsRepository,
    private val environment: UpdateEnvironment,
    val baseUrl: String,
    // 可注入作用域（例如测试用）；为 null 时自建 SupervisorJob + IO 作用域。
    scope: CoroutineScope? = null,
    internal val logger: Logger,
) {
    /**
     * errorMessage maps an error to text for the user: UpdateException shows its error's
     * displayMessage, UpdateIoException with a null message falls back to the download text, and
     * any other exception with a null or blank message gets the generic text.
     */
    companion object {

        // 展示给用户的错误文案：域异常用各自的 displayMessage，兜底用异常自身 message。
        fun errorMessage(e: Throwable): String = when (e) {
            is UpdateException -> e.error.displayMessage
            is UpdateIoException -> e.message ?: "下载失败，请重试"
            else -> e.message?.takeIf { it.isNotBlank() } ?: "更新失败，请稍后重试"
        }
    }

    /**
     * SupervisorJob keeps one failed download from cancelling the scope, so later launches still
     * run; an injected scope is used as given.
     */
    private val scope = scope ?: CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Starts as Idle; only this class and internal callers write it, while UI code reads the state
     * view.
     */
    internal val stateFlow = MutableStateFlow<UpdateStatus>(UpdateState.Idle)
    val state: StateFlow<UpdateStatus> = stateFlow.asStateFlow()

    // 串行化检查、下载启动与安装。
    private val mutex = Mutex()

    /**
     * Set only when a check finds a newer version that isn't skipped; a later up-to-date or failed
     * check leaves the old value in place.
     */
    private var pendingInfo: LatestRelease? = null // 最近一次检查命中的新版本
    /**
     * Copied into every AvailableUpdate, DownloadingUpdate and FailedUpdate this class builds from
     * pendingInfo.
     */
    private var forced = false // 最近一次检查时是否为强制更新
    internal var downloadJob: Job? = null // 下载协程 Job：取消 = 真实停止下载
    /**
     * Set after a successful download or a restore, and cleared when verification rejects the
     * file; apkInfo is not cleared then.
     */
    internal var apkFile: File? = null // 已下载的安装包
    internal var apkInfo: PendingInstall? = null // 已下载安装包的期望信息（校验用）
    /**
     * Set by install, installIfReady and user-started downloads; nothing in this class resets it.
     */
    private var installStarted = false // 本会话内是否已尝试过安装

    // What the second download path (downloadApk) reads by these names: the environment, the
    // downloader and the store.
    internal val config: UpdateEnvironment get() = environment
    internal val apkDownloader: ApkDownloader get() = downloader
    internal val store: UpdateRecordStore get() = storage

    internal fun resolveUrl(path: String): String {
        if (path.startsWith("http://") || path.startsWith("https://")) return path

        val base = baseUrl.trimEnd('/')
        val relative = path.trimStart('/')

        return "$base/$relative"
    }

    // 清掉 dir 下除 keep 之外的 APK 与半截下载文件；尽力而为，出错不外抛。
    internal fun deleteStaleFiles(dir: File, keep: File?) {
        // The listing is null when dir is missing, which makes this a no-op. Any file named with
        // the app- prefix or the .part suffix is removed unless it equals keep.
        runCatching {
            dir.listFiles()
                ?.filter { it != keep && (it.name.startsWith("app-") || it.name.endsWith(".part")) }
                ?.forEach { it.delete() }
        }
    }

    // 取消正在进行的下载并回到「有可用更新」状态。
    suspend fun stopDownload() {
        // cancelAndJoin waits until the download coroutine has finished, so its failure handler
        // cannot overwrite the state set below.
        val job = downloadJob ?: return
        job.cancelAndJoin()
        downloadJob = null
        // With no pendingInfo the state stays at the last DownloadingUpdate.
        val info = pendingInfo ?: return
        val size = info.apk.size
        // The slot that a check fills with policy == AskFirst is false here, so resuming does not
        // ask again about metered data.
        stateFlow.value = AvailableUpdate(
            info.versionName, info.versionCode, size, forced, info.changelog, false,
            CURRENT_VERSION_NAME, CURRENT_VERSION_CODE,
        )
    }

    // 检查更新；automatic 为 true 时是后台自动检查（失败不打扰用户，可自动开始下载）。
    suspend fun performUpdateCheck(automatic: Boolean): Result<Unit> = mutex.withLock {
        // runCatching also catches cancellation, which is why the handler below rethrows it.
        val result = runCatching {
            val updateSettings = settings.current()
            val currentVersionCode = CURRENT_VERSION_CODE
            val check = when (val response = api.latestRelease("android", currentVersionCode)) {
                is Ok -> {
                    val value = response.value
                    // The check time is stored only when the API call succeeds, so a failed check
                    // does not hold off checkIfDue for six hours.
                    storage.setLastCheckAt(environment.clock.now())
                    value
                }
                is Err -> throw UpdateException(response.error)
            }
            val info = check.latest
            if (info != null && info.versionCode > currentVersionCode) {
                // Example: current code 5 with minVersionCode 6 forces the update even if
                // forceUpdate is false.
                val forced = check.forceUpdate || currentVersionCode < check.minVersionCode
                val skippedVersionCode = storage.state.first().skippedVersionCode
                // A skipped code of 0 or less means nothing is skipped. With 7 skipped, release 7
                // stays hidden but 8 is shown; a forced update ignores the skip.
                if (forced || skippedVersionCode <= 0 || info.versionCode > skippedVersionCode) {
                    val context = environment.context
                    val connectivity = context.getSystemService(ConnectivityManager::class.java)
                    // A missing service or a throwing call counts as unmetered.
                    val metered = if (connectivity == null) {
                        false
                    } else {
                        runCatching { connectivity.isActiveNetworkMetered }.getOrDefault(false)
                    }
                    // Forced always downloads; otherwise auto-check off means Skip, an unmetered
                    // network means Start, and a metered one gives AskFirst only if askOnMetered
                    // is set.
                    val policy = when {
                        forced -> DownloadPolicy.Start
                        !updateSettings.autoCheck -> DownloadPolicy.Skip
                        !metered -> DownloadPolicy.Start
                        updateSettings.askOnMetered -> DownloadPolicy.AskFirst
                        else -> DownloadPolicy.Start
                    }
                    pendingInfo = info
                    this.forced = forced
                    val size = info.apk.size
                    // mkdirs runs first because StatFs needs an existing path; if anything throws,
                    // free space counts as unlimited and the space check passes.
                    val freeBytes = runCatching {
                        val dir = context.getExternalFilesDir("updates") ?: File(context.filesDir, "updates")
                        if (!dir.isDirectory) {
                            dir.mkdirs()
                        }
                        StatFs(dir.absolutePath).availableBytes
                    }.getOrDefault(Long.MAX_VALUE)
                    // 预留 1.5 倍安装包大小的空间。
                    val enoughSpace = if (size > 0L) freeBytes >= size * 3L / 2L else true
                    if (enoughSpace) {
                        stateFlow.value = AvailableUpdate(
                            info.versionName, info.versionCode, info.apk.size, forced, info.changelog,
                            policy == DownloadPolicy.AskFirst, CURRENT_VERSION_NAME, currentVersionCode,
                        )
                        // Only automatic checks act on the policy; a manual check just shows
                        // AvailableUpdate and waits for startDownload.
                        if (automatic && policy == DownloadPolicy.Start) {
                            launchDownload(false)
                        } else if (automatic && policy == DownloadPolicy.Skip) {
                            logger.info("UpdateRepository", "自动检查已关闭：不自动下载")
                        } else if (automatic && policy == DownloadPolicy.AskFirst) {
                            logger.info("UpdateRepository", "计费网络：等用户确认是否走流量下载")
                        }
                    } else {
                        val message = "存储空间不足（需要约 " + formatBytes(info.apk.size) + "），请清理后重试"
                        stateFlow.value = FailedUpdate(info.versionCode, message, forced)
                    }
                } else {
                    logger.info("UpdateRepository", "版本 ${info.versionCode} 已被用户忽略：不提示")
                    stateFlow.value = UpdateState.Idle
                }
            } else {
                // Automatic checks go back to Idle instead of UpToDate, so background checks show
                // nothing.
                stateFlow.value = if (automatic) UpdateState.Idle else UpdateState.UpToDate
            }
        }
        // The Result is returned even on failure. A manual failure shows FailedUpdate with version
        // code 0, while an automatic one quietly returns to Idle.
        result.exceptionOrNull()?.let { e ->
            if (e is CancellationException) throw e
            val message = errorMessage(e)
            logger.error("UpdateRepository", "检查更新失败：$message", e)
            stateFlow.value = if (!automatic) FailedUpdate(0, message, false) else UpdateState.Idle
        }
        result
    }

    // 用户手动检查。
    suspend fun checkUpdate(): Result<Unit> = performUpdateCheck(false)

    // 前台入口：自动检查开启且距上次检查 ≥ 6 小时才查。
    suspend fun checkIfDue() {
        if (!settings.current().autoCheck) {
            logger.info("UpdateRepository", "自动检查更新已关闭：不查")
            return
        }
        val lastCheck = storage.state.first().lastCheckAt
        val now = environment.clock.now()
        // A lastCheckAt of 0 means no check has been stored yet. Example: a check five hours ago
        // is skipped, while one six or more hours ago runs again.
        if (lastCheck > 0L && now - lastCheck < CHECK_INTERVAL_MS) {
            logger.info("UpdateRepository", "距上次检查不足 6 小时：跳过")
            return
        }
        performUpdateCheck(true)
    }

    // 用户点击下载：启动下载并等待其结束。
    suspend fun startDownload() = mutex.withLock {
        // The mutex stays held until the download ends, so checks, ignore and install wait for it.
        // If a download is already active, no new one starts and join waits on the existing job.
        launchDownload(true)
        downloadJob?.join()
    }

    // 忽略当前提示的版本。
    suspend fun ignoreUpdate() = mutex.withLock {
        // The skip is stored and later compared against new releases; a running download is not
        // stopped.
        val info = pendingInfo ?: return@withLock
        storage.skipVersion(info.versionCode)
        stateFlow.value = UpdateState.Idle
    }

    suspend fun install(): Boolean = mutex.withLock {
        // Set before verifying, so installIfReady won't retry this session even when verification
        // fails.
        installStarted = true
        verifyAndInstall()
    }

    // 校验已下载的安装包，通过后拉起系统安装器；返回是否已拉起。
    internal fun verifyAndInstall(): Boolean {
        val file = apkFile
        val info = apkInfo
        if (file != null && file.isFile && info != null) {
            val expectedSha256 = info.sha256
            // The steps run cheapest first and stop at the first failure: size record, exact size,
            // hash format, hash match, archive parse, package name, version code, signatures.
            val verification: Result<Unit> = run {
                if (!file.isFile) {
                    return@run Result.failure(IllegalStateException("安装包不存在：${file.name}"))
                }
                val expectedSize = info.sizeBytes
                // A release whose size was 0 passes the space check but is always rejected here.
                if (expectedSize <= 0L) {
                    return@run Result.failure(IllegalStateException("无法核对安装包大小（没有记录期望值），已中止"))
                }
                val actualSize = file.length()
                if (actualSize != expectedSize) {
                    return@run Result.failure(
                        IllegalStateException("安装包大小不对（期望 $expectedSize 字节，实际 $actualSize），已中止")
                    )
                }
                if (!isSha256Hex(expectedSha256)) {
                    return@run Result.failure(IllegalStateException("无法核对安装包摘要（sha256 形状不对），已中止"))
                }
                val actualSha256 = runCatching { sha256Hex(file) }.getOrNull()
                    ?: return@run Result.failure(IllegalStateException("无法读取安装包内容，已中止"))
                if (!actualSha256.equals(expectedSha256, ignoreCase = true)) {
                    return@run Result.failure(IllegalStateException("安装包内容校验失败（sha256 不一致），已中止"))
                }
                val inspectorContext = installer.inspector.context
                val archive = runCatching {
                    val sdk = Build.VERSION.SDK_INT
                    // API 33 and above needs the PackageInfoFlags overload; older devices use the
                    // int-flag overload.
                    val packageInfo = if (sdk >= 33) {
                        inspectorContext.packageManager.getPackageArchiveInfo(
                            file.absolutePath,
                            PackageManager.PackageInfoFlags.of(PackageInspector.flags().toLong()),
                        )
                    } else {
                        inspectorContext.packageManager.getPackageArchiveInfo(file.absolutePath, PackageInspector.flags())
                    }
                    packageInfo?.let {
                        PackageSpec(
                            it.packageName ?: "",
                            if (sdk >= 28) it.longVersionCode.toInt() else it.versionCode,
                            PackageInspector.signatures(it),
                        )
                    }
                }.getOrNull()
                    ?: return@run Result.failure(IllegalStateException("安装包无法解析，可能没有下载完整"))
                val ownPackageName = installer.context.packageName
                if (archive.packageName != ownPackageName) {
                    return@run Result.failure(IllegalStateException("安装包不是本应用（${archive.packageName}），已中止"))
                }
                val expectedVersionCode = info.versionCode
                // An expected code of 0 or less skips the version comparison.
                if (expectedVersionCode > 0 && archive.versionCode != expectedVersionCode) {
                    return@run Result.failure(
                        IllegalStateException("安装包版本不对（${archive.versionCode} ≠ $expectedVersionCode），已中止")
                    )
                }
                val installed = runCatching {
                    val sdk = Build.VERSION.SDK_INT
                    val packageInfo = if (sdk >= 33) {
                        inspectorContext.packageManager.getPackageInfo(
                            inspectorContext.packageName,
                            PackageManager.PackageInfoFlags.of(PackageInspector.flags().toLong()),
                        )
                    } else {
                        inspectorContext.packageManager.getPackageInfo(inspectorContext.packageName, PackageInspector.flags())
                    }
                    PackageSpec(
                        packageInfo.packageName ?: "",
                        if (sdk >= 28) packageInfo.longVersionCode.toInt() else packageInfo.versionCode,
                        PackageInspector.signatures(packageInfo),
                    )
                }.getOrNull()
                    ?: return@run Result.failure(IllegalStateException("取不到本机已安装包的签名，已中止（fail-closed）"))
                // 双方签名都非空且至少有一个相同才放行。
                val installedSignatures = installed.signatures.orEmpty()
                val archiveSignatures = archive.signatures.orEmpty()
                // Example: installed {A} and archive {B, A} pass; an empty set on either side
                // fails.
                if (installedSignatures.isNotEmpty() && archiveSignatures.isNotEmpty() &&
                    installedSignatures.any { it in archiveSignatures }
                ) {
                    Result.success(Unit)
                } else {
                    Result.failure(IllegalStateException("安装包签名不一致，已中止"))
                }
            }

            // Any failed step lands here with its message, which becomes the FailedUpdate text.
            val rejected = verification.exceptionOrNull()
            if (rejected != null) {
                // 校验失败的包删掉，避免下次误用。
                file.delete()
                // apkInfo stays set, so a later call reaches the missing-package branch with this
                // record's version code.
                apkFile = null
                // Launched on the scope because this function is not suspending.
                scope.launch { storage.clearPendingInstall() }
                stateFlow.value = FailedUpdate(info.versionCode, rejected.message ?: "安装包校验失败", info.forced)
                return false
            }
            if (!installer.context.packageManager.canRequestPackageInstalls()) {
                // The file and the saved record are kept, so install can be retried after
                // permission is granted.
                stateFlow.value = ReadyToInstallUpdate(
                    info.versionCode, info.versionName, info.forced, needsPermission = true,
                )
                return false
            }
            val context = installer.context
            val launched: Result<Unit> = if (!context.packageManager.canRequestPackageInstalls()) {
                Result.failure(InstallBlockedException("尚未允许安装未知应用"))
            } else {
                runCatching {
                    val uri: Uri = installer.uriProvider.uriFor(file)
                    Intent(Intent.ACTION_VIEW).apply {
                        // The read grant lets the installer open the content URI for the file.
                        setDataAndType(uri, "application/vnd.android.package-archive")
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                }.mapCatching { context.startActivity(it) }
            }
            val launchError = launched.exceptionOrNull()
            return if (launchError == null) {
                // The record is cleared once the installer opens, but apkFile stays set; Android
                // still needs the user to confirm.
                scope.launch { storage.clearPendingInstall() }
                logger.info("UpdateRepository", "已拉起系统安装器（Android 无法静默安装：还需要用户点一次「安装」）")
                true
            } else {
                stateFlow.value = FailedUpdate(info.versionCode, launchError.message ?: "无法拉起安装界面", info.forced)
                false
            }
        }
        // Reached when there is no file or no apkInfo; forced comes from the last check, not from
        // the record.
        stateFlow.value = FailedUpdate(apkInfo?.versionCode ?: 0, "安装包已不存在，请重新下载", forced)
        return false
    }

    // 本会话尚未尝试安装且安装包还在时，尝试安装一次。
    suspend fun installIfReady(): Boolean = mutex.withLock {
        var launched = false
        // At most one attempt per session, and only when the downloaded file still exists.
        if (!installStarted) {
            val file = apkFile
            if (file != null && file.isFile) {
                installStarted = true
                launched = verifyAndInstall()
            }
        }
        launched
    }

    /**
     * If the query throws, permission is reported as still needed.
     */
    fun needsInstallPermission(): Boolean =
        runCatching { !installer.context.packageManager.canRequestPackageInstalls() }.getOrDefault(true)

    /** [openInstallPermissionSettings] under the name the update guide's click action calls. */
    fun openInstallSettings() = openInstallPermissionSettings()

    fun openInstallPermissionSettings() {
        val context = installer.context
        // Opens the per-app unknown-sources settings screen. NEW_TASK lets it start from a
        // non-activity context.
        val intent = Intent(
            "android.settings.MANAGE_UNKNOWN_APP_SOURCES",
            Uri.parse("package:" + context.packageName),
        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    // 启动时恢复上次已下载但未安装的安装包；返回是否恢复成功。
    suspend fun restorePendingInstall(): Boolean = mutex.withLock {
        val pending = storage.state.first().pendingInstall ?: return@withLock false
        // Example: a record for version 5 while running version 5 is dropped as already installed.
        if (pending.versionCode <= CURRENT_VERSION_CODE) {
            // 已装上（或更旧）的版本，记录作废。
            storage.clearPendingInstall()
            return@withLock false
        }
        val file = File(pending.path)
        if (file.isFile) {
            apkFile = file
            apkInfo = pending
            // installStarted is not set, so a later installIfReady can still make its one attempt.
            stateFlow.value = ReadyToInstallUpdate(pending.versionCode, pending.versionName, pending.forced, true)
            return@withLock true
        }
        storage.clearPendingInstall()
        stateFlow.value = FailedUpdate(pending.versionCode, "上次下载的安装包已不存在，请重新下载", pending.forced)
        false
    }

    private fun launchDownload(userInitiated: Boolean) {
        // A second call while a download is active does nothing, so only one download job runs.
        if (downloadJob?.isActive == true) {
            return
        }
        val info = pendingInfo ?: return
        val forced = forced
        val size = info.apk.size
        // Progress starts at 0 bytes and 0.0 speed before the coroutine runs.
        stateFlow.value = DownloadingUpdate(info.versionCode, info.versionName, 0L, size, 0.0, forced)
        downloadJob = scope.launch {
            val context = environment.context
            val dir = context.getExternalFilesDir("updates") ?: File(context.filesDir, "updates")
            // The app- prefix is the same one deleteStaleFiles matches, so older packages get
            // cleaned up later.
            val target = File(dir, "app-${info.versionCode}.apk")
            val started = environment.clock.now()
            runCatching {
                downloader.download(resolveUrl(info.apk.url), target) { downloaded ->
                    val speed = downloaded * 1000.0 / (environment.clock.now() - started).coerceAtLeast(1L)
                    stateFlow.value = DownloadingUpdate(info.versionCode, info.versionName, downloaded, size, speed, forced)
                }
            }.onSuccess {
                // Size and hash come from the release metadata; verifyAndInstall checks the file
                // against them.
                val pending = PendingInstall(
                    info.versionCode, info.versionName, target.absolutePath, forced, size, info.apk.sha256,
                )
                // Saved before the fields are set, so restorePendingInstall can find the package
                // after a restart.
                storage.savePendingInstall(pending)
                apkFile = target
                apkInfo = pending
                deleteStaleFiles(dir, target)
                stateFlow.value = ReadyToInstallUpdate(info.versionCode, info.versionName, forced)
                // User-started downloads go straight to verification and install; automatic ones
                // stop at ReadyToInstall and wait for installIfReady or install.
                if (userInitiated) {
                    installStarted = true
                    verifyAndInstall()
                }
            }.onFailure { e ->
                if (e is CancellationException) throw e
                // Cancellation is rethrown above, so only real errors reach this state and
                // stopDownload's state is not overwritten.
                stateFlow.value = FailedUpdate(info.versionCode, errorMessage(e), forced)
            }
        }
    }
}

/**
 * Compared against server version codes, minVersionCode and saved records to decide whether an
 * update is newer.
 */
private const val CURRENT_VERSION_CODE = 5
private const val CURRENT_VERSION_NAME = "0.4.1"
/**
 * Six hours: 6 × 60 × 60 × 1000 ms.
 */
private const val CHECK_INTERVAL_MS = 21_600_000L
