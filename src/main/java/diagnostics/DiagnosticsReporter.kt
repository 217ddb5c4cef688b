package diagnostics

import app.diagnostics.CrashRecordStore
import app.diagnostics.CrashReporter
import app.diagnostics.CrashReportingHandler
import app.diagnostics.SendLogsCoroutine
import kotlinx.coroutines.Job
import app.diagnostics.InstallationIdStore

// The container's names for the diagnostics parts (app/diagnostics).

typealias DiagnosticsReporter = CrashReporter

typealias UncaughtCrashHandler = CrashReportingHandler

/** The reporter crashes go to (set once the crash handler is installed). */
var CrashReporter.Companion.current: CrashReporter?
    get() = CrashReporter.instance
    set(value) { CrashReporter.instance = value }

/** Where crashes wait until they are sent; without it no crash handler is installed. */
val CrashReporter.crashQueue: CrashRecordStore? get() = crashStore

var CrashReporter.flushJob: Job?
    get() = uploadJob
    set(value) { uploadJob = value }

/** Reads back the log lines a previous run did not send; returns how many. */
fun CrashReporter.restorePendingLogs(): Int = restorePersistedLogs()

/** Sends the crashes stored by earlier runs; returns how many went. */
suspend fun CrashReporter.resendPendingCrashes(): Int = resendStoredCrashes()

/** Sends the queued log lines, backing off while the server is away. */
class LogFlushTask(private val reporter: CrashReporter) {
    suspend fun run() = SendLogsCoroutine(reporter.scope, reporter)()
}

/** This installation's id, as the server gave it (or the provisional one until it does). */
class InstallationIdProvider internal constructor(private val store: InstallationIdStore) {
    /** The last id resolved, for callers that cannot wait. */
    @Volatile var last: String? = null
        private set

    suspend fun installationId(): String? = store.resolveId().also { last = it }
}
