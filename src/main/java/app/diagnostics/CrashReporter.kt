/*
 * Collects crash reports and client log entries and sends them to the backend through ApiClient.
 * Each log entry goes into an in-memory recent buffer, then out through the session callback if
 * one is available, and otherwise into a bounded pending queue that is also appended to a log
 * file. When the queue reaches a size or age threshold, flushLogs is launched on the scope; it
 * uploads the oldest 50 entries and removes them from the queue and the file only when the upload
 * succeeds. Crashes are deduplicated, written to a CrashRecordStore, then uploaded on a helper
 * thread with a short wait, and resendStoredCrashes retries the ones still unsent. A per-thread
 * flag keeps crash reporting and logging from re-entering each other on one thread.
 */
package app.diagnostics

import app.error.Clock
import app.error.Logger
import app.feedback2.ApiClient
import app.feedback2.CrashReport
import app.feedback2.JsonHelper
import app.feedback2.LogBatch
import app.feedback2.LogEntry
import app.model.ClientLog
import app.model.FrameCodec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.jsonObject
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Two identifier sources are used: crash reports take deviceIdProvider with a random fallback,
 * while log batches take the suspending installationIdProvider.
 */
class CrashReporter(
    internal val api: ApiClient,
    private val installationIdProvider: suspend () -> String,
    private val appVersion: String,
    internal val scope: CoroutineScope,
    private val clock: Clock,
    internal val logger: Logger,
    private val sessionProvider: () -> ((String) -> Unit)?,
    internal val crashStore: CrashRecordStore?,
    private val logFile: LogFile?,
    private val deviceIdProvider: () -> String?,
) {
    private val sdkVersion: String = "0.4.1"
    private val recentLogs = RecentLogBuffer()
    private val maxPendingLogs = 500
    private val autoFlush = true
    private val fallbackIdProvider: () -> String = { UUID.randomUUID().toString() }
    /**
     * Guards only lastError and lastErrorTime; the pendingLogs monitor separately guards the
     * queue, failureCount, lastFlushTime updates and uploadJob.
     */
    private val lock = Any()

    // 标记当前线程正在上报，防止同一线程内重入
    private val reentrant = object : ThreadLocal<Boolean>() {
        override fun initialValue(): Boolean = false
    }

    /**
     * Oldest entries sit at the head, and flushLogs relies on this order when it removes the
     * entries it just sent.
     */
    internal val pendingLogs = ArrayDeque<LogEntry>()
    private var lastError: Throwable? = null
    private var lastErrorTime: Long = 0L
    /**
     * Starts at construction time, so the 30-second age rule in clientLog first counts from when
     * the reporter is created.
     */
    private var lastFlushTime: Long = clock.elapsedMillis()
    private var failureCount: Int = 0
    internal var uploadJob: Job? = null

    // 同一个异常实例 5 秒内只处理一次
    fun isDuplicate(error: Throwable): Boolean = synchronized(lock) {
        val now = clock.elapsedMillis()
        // The match is by reference, not equality. With the same instance at 1000 ms and again at
        // 5900 ms, the second call is a duplicate; at 6001 ms it is processed and the window
        // restarts from 6001.
        if (lastError === error && now - lastErrorTime <= 5000L) return true
        lastError = error
        lastErrorTime = now
        false
    }

    fun buildReport(thread: Thread, error: Throwable, fromCoroutine: Boolean): CrashReport {
        // 安装标识取不到或为空时用兜底标识，并在日志里注明
        val realInstallationId = runCatching { deviceIdProvider() }.getOrNull()
        val installationId = realInstallationId?.takeIf { it.isNotBlank() } ?: fallbackIdProvider()
        // The list is cut to 200 here and again on return. With 200 buffered lines plus the
        // fallback warning, the crash line and the coroutine line, the oldest 3 lines are dropped.
        val messages = recentLogs.recent().takeLast(200).toMutableList()
        if (realInstallationId.isNullOrBlank()) {
            messages += "warn/diagnostics installationId 尚未就绪（进程启动极早期崩溃），本条用了随机标识"
        }
        messages += "error/crash ${thread.name} ${error::class.qualifiedName ?: error::class.java.name}"
        if (fromCoroutine) {
            // If the pid lookup throws, the message shows 未知 instead of a number.
            val pid = runCatching { android.os.Process.myPid() }.getOrNull()
            messages += "warn/crash 来源=协程边界外的未捕获异常；崩溃时 pid=${pid ?: "未知"}（是否存活需外部核对：pidof / logcat -b crash）"
        }
        return CrashReport(
            installationId = installationId,
            platform = "android",
            osVersion = android.os.Build.VERSION.RELEASE,
            appVersion = appVersion,
            kind = "unhandled_exception",
            message = error.message ?: error::class.java.name,
            stack = error.stackTraceToString(),
            recentLog = messages.takeLast(200),
        )
    }

    fun clientLog(level: String, event: String, detail: String?, warnOnFallback: Boolean) {
        val now = clock.nowMillis()
        recentLogs.add(level, event, detail, now)

        val entry = LogEntry(level, event, detail, now)
        val session = sessionProvider()
        if (session != null) {
            // 会话通道发出去了就不再走 HTTP 队列
            val sessionSent = runCatching {
                // An exception from encoding or from the callback counts as not sent, so the entry
                // falls through to the HTTP queue.
                session(FrameCodec.encode("client.log", JsonHelper.json.encodeToJsonElement(ClientLog(level, event, detail)).jsonObject))
                true
            }.getOrDefault(false)
            if (sessionSent) return

            if (warnOnFallback) {
                logger.warn("Diagnostics", "会话通道发不出日志，转入 HTTP 队列：$event")
            }
        }

        val atLimit = synchronized(pendingLogs) {
            // With 500 entries queued, the head is dropped before the new entry is added, so the
            // size stays at 500.
            if (pendingLogs.size >= maxPendingLogs) pendingLogs.removeFirst()
            pendingLogs.addLast(entry)
            // A flush is requested at 20 or more queued entries, or when at least 30 s have passed
            // since the last flush started; a clock going backwards is treated as 0.
            autoFlush && pendingLogs.isNotEmpty() &&
                (pendingLogs.size >= 20 ||
                    (clock.elapsedMillis() - lastFlushTime).coerceAtLeast(0L) >= 30_000L)
        }
        // 这条日志不在此刻落进日志文件，进程被杀就丢了。
        logFile?.let { lf ->
            val persistOk = synchronized(LogFile.lock) {
                val appended = runCatching {
                    lf.file.parentFile?.mkdirs()
                    lf.ensureTrailingNewline()
                    lf.file.appendText(LogFile.encodeEntry(entry) + "\n")
                }.isSuccess
                // 追加后超出 maxEntries 就只保留最后 maxEntries 条，并累计丢掉的条数
                if (appended) {
                    // The whole file is read after every successful append so it can be trimmed to
                    // maxEntries, which keeps its oldest-first order.
                    val entries = lf.readEntries()
                    if (entries.size > lf.maxEntries) {
                        // droppedCount adds up all entries trimmed from the file across calls.
                        lf.droppedCount += entries.size - lf.maxEntries
                        lf.writeEntries(entries.takeLast(lf.maxEntries))
                    }
                }
                appended
            }
            // A failed file write does not remove the entry from pendingLogs; it can still be
            // uploaded during this process.
            if (!persistOk) logger.error("Diagnostics", "日志落盘失败（这条只留在内存里，进程被杀就丢了）")
        }
        // Checking and setting uploadJob under the queue lock stops concurrent callers from
        // launching two flushes at once.
        if (atLimit) synchronized(pendingLogs) {
            val currentJob = uploadJob
            if (currentJob == null || !currentJob.isActive) {
                uploadJob = scope.launch { flushLogs() }
            }
        }
    }

    fun restorePersistedLogs(): Int {
        // The file is not cleared here. Restored entries stay on disk until a successful flush
        // drops them from the front of the file.
        val logs = logFile?.readEntries() ?: return 0
        if (logs.isEmpty()) return 0

        synchronized(pendingLogs) {
            logs.forEach { entry ->
                if (pendingLogs.size < maxPendingLogs) pendingLogs.addLast(entry)
            }
        }

        if ((logFile?.droppedCount ?: 0) > 0) logger.error("Diagnostics", "待发日志队列曾因超出 500 条丢掉 ${logFile?.droppedCount} 条")

        logger.warn("Diagnostics", "读回上次没发出去的日志 ${logs.size} 条，将随下一批补发")
        return logs.size
    }

    suspend fun flushLogs(): Boolean {
        val entries = synchronized(pendingLogs) {
            // An empty queue counts as success and leaves lastFlushTime unchanged.
            if (pendingLogs.isEmpty()) return true

            lastFlushTime = clock.elapsedMillis()

            // Takes a copy of the first 50 entries, so new entries can be queued while the upload
            // runs without holding the lock.
            pendingLogs.toList().take(50)
        }
        val installationId = installationIdProvider()
        val result = runCatching {
            api.uploadLogs(
                LogBatch(
                    installationId = installationId,
                    osVersion = android.os.Build.VERSION.RELEASE,
                    appVersion = appVersion,
                    entries = entries,
                ),
            )
        }.getOrElse {
            logger.error("Diagnostics", "日志上报抛异常（${entries.size} 条）", it)
            null
        }
        if (result?.isSuccess() == true) {
            synchronized(pendingLogs) {
                // New entries are only ever added at the tail, so removing the sent count from the
                // head removes exactly the uploaded batch. The emptiness guard covers a head that
                // was already evicted by the 500 cap.
                repeat(entries.size) { if (pendingLogs.isNotEmpty()) pendingLogs.removeFirst() }
                failureCount = 0
            }

            // 收到成功回执才删掉磁盘上已发出的那部分
            logFile?.let { lf ->
                synchronized(LogFile.lock) {
                    // The file is trimmed by the same count from its front, which assumes the file
                    // order matches the queue order.
                    if (entries.size > 0) lf.writeEntries(lf.readEntries().drop(entries.size))
                }
            }
            return true
        }

        // On failure the entries stay queued, and the attempt number returned here grows until a
        // later success resets it.
        val attempt = synchronized(pendingLogs) {
            failureCount += 1
            failureCount
        }
        logger.warn("Diagnostics", "日志上报失败（第 $attempt 次），保留 ${entries.size} 条待重试")
        return false
    }

    suspend fun resendStoredCrashes(): Int {
        val store = crashStore ?: return 0
        var sentCount = 0

        while (true) {
            // The store is reloaded on every pass, and the last unsent record is the one sent; the
            // loop stops at the first failed upload.
            val unSent = store.load().filter { it.sentAt == null }
            val nextReport = unSent.lastOrNull() ?: break

            val uploadResult = runCatching { api.uploadCrash(nextReport.report) }.getOrNull()
            if (uploadResult?.isSuccess() != true) {
                logger.warn("Diagnostics", "补发崩溃失败，保留 ${store.load().size} 条待下次启动")
                break
            }

            store.markSent(clock.nowMillis())
            sentCount++
        }

        return sentCount
    }

    suspend fun retryLogUpload(): Boolean {
        // Read without the lock, this only seeds the backoff step for the first delay.
        var attempt = failureCount
        val initialPending = synchronized(pendingLogs) { pendingLogs.size }
        if (initialPending == 0) return true

        val firstFlushed = flushLogs()
        if (firstFlushed) {
            return true
        }

        // Retries with a growing backoff until a flush succeeds or another flush empties the
        // queue; the method returns only after one of these happens.
        while (true) {
            val durationMs = RetryPolicy.delayForAttempt(attempt)
            attempt++
            logger.warn("Diagnostics", "日志上报退避 ${durationMs}ms 后重试（第 $attempt 次）")
            delay(durationMs)

            val pendingCount = synchronized(pendingLogs) { pendingLogs.size }
            if (pendingCount == 0) break

            val flushed = flushLogs()
            if (flushed) break
        }

        return true
    }

    fun reportCrash(thread: Thread, error: Throwable, store: CrashRecordStore) {
        // Also set while log runs on this thread, so a crash raised during logging is not reported
        // again.
        if (reentrant.get() == true) return
        if (isDuplicate(error)) return
        reentrant.set(true)
        try {
            val report = buildReport(thread, error, false)
            // The report is stored before the upload, so it survives for resendStoredCrashes if
            // the upload fails or takes too long.
            if (!store.append(report, clock.nowMillis())) {
                logger.error("Diagnostics", "崩溃记录落盘失败，这条崩溃可能丢失：${error::class.simpleName}")
            }
            if (uploadCrashBlocking(report)) {
                store.markSent(clock.nowMillis())
            }
        } finally {
            reentrant.set(false)
        }
    }

    fun recordCrash(thread: Thread, error: Throwable, store: CrashRecordStore) = reportCrash(thread, error, store)

    fun recordCoroutineCrash(thread: Thread, error: Throwable) = reportCoroutineCrash(thread, error)

    fun log(level: String, event: String, detail: String?) {
        // 重入时不打会话通道告警
        if (reentrant.get() == true) {
            clientLog(level, event, detail, false)
            return
        }
        // Set so a log call made from inside this one on the same thread takes the branch above
        // and skips the fallback warning.
        reentrant.set(true)
        try {
            clientLog(level, event, detail, true)
        } finally {
            reentrant.set(false)
        }
    }

    fun reportCoroutineCrash(thread: Thread, error: Throwable) {
        // Without a store nothing is recorded, and this path never uploads; sending is left to
        // resendStoredCrashes.
        val store = crashStore ?: return
        if (isDuplicate(error)) return
        val report = buildReport(thread, error, true)
        val stored = store.append(report, clock.nowMillis())
        if (!stored) {
            logger.error("Diagnostics", "协程崩溃记录落盘失败，这条可能丢失：${error::class.simpleName}")
            return
        }
        logger.error("Diagnostics", "记录了跨协程边界的未捕获异常：${error::class.simpleName}（是否存活需外部核对）")
    }

    // 在单独的线程里上传崩溃，最多等 3 秒
    fun uploadCrashBlocking(report: CrashReport): Boolean {
        val uploaded = AtomicBoolean(false)
        val thread = Thread(Runnable {
            val result = runCatching { runBlocking { api.uploadCrash(report) } }.getOrNull()
            if (result?.isSuccess() == true) uploaded.set(true)
        }, "crash-upload")
        // As a daemon thread it does not keep the process alive if the upload hangs.
        thread.isDaemon = true
        return runCatching {
            thread.start()
            thread.join(3000L)
            // This is true only if the upload finished within 3 s and succeeded. A slower upload
            // that succeeds later still returns false here, and markSent is not called.
            !thread.isAlive && uploaded.get()
        }.getOrDefault(false)
    }

    companion object {
        /**
         * Volatile so a reporter set on one thread is seen by crash handlers running on other
         * threads.
         */
        @Volatile
        @JvmField
        var instance: CrashReporter? = null
    }
}
