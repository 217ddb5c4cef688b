/*
 * Runs once at startup. It logs a shortened installation ID, reloads logs left unsent from the
 * last run and starts one flush job for them. It then resends pending crashes and logs an error
 * when no crash handler was installed. Each diagnostics step that throws counts as nothing done,
 * so a failure does not stop the later steps.
 */
package app.navigation

import diagnostics.DiagnosticsReporter
import diagnostics.InstallationIdProvider
import diagnostics.LogFlushTask
import diagnostics.flushJob
import diagnostics.resendPendingCrashes
import diagnostics.restorePendingLogs
import kotlinx.coroutines.launch

/**
 * 启动诊断：记录安装 ID，读出/补发上次没发完的日志和崩溃，记录崩溃上报是否真的装上了。
 */
internal class CrashFlushTask(
    private val container: AppContainer,
    private val crashReportInstalled: Boolean,
) {
    suspend fun run() {
        // Any exception from the provider becomes null, which is logged as the placeholder.
        val installationId = runCatching {
            (container.installationIdProvider.value as InstallationIdProvider).installationId()
        }.getOrNull()
        val installationIdText = if (installationId.isNullOrEmpty()) "<无>"
        else "${installationId.take(8)}\u2026(${installationId.length})"
        container.logger.info("AppContainer", "installationId=$installationIdText")
        val queued = runCatching {
            (container.diagnostics.value as DiagnosticsReporter).restorePendingLogs()
        }.getOrDefault(0)
        if (queued > 0) {
            container.logger.info("AppContainer", "读回 $queued 条上次没发出去的日志，立即补发")
            val reporter = container.diagnostics.value as DiagnosticsReporter
            // The check runs under the list's own lock, since other code may change it at the same
            // time.
            val hasPending = synchronized(reporter.pendingLogs) { reporter.pendingLogs.isNotEmpty() }
            if (hasPending) {
                // 已有补发任务在跑就不再重复启动
                val job = reporter.flushJob
                // A new flush job starts only when there is none or the last one is no longer
                // active.
                if (job == null || !job.isActive) {
                    reporter.flushJob = reporter.scope.launch { LogFlushTask(reporter).run() }
                }
            }
        }
        // A failed resend also counts as 0, so nothing is logged for it.
        val resent = runCatching {
            (container.diagnostics.value as DiagnosticsReporter).resendPendingCrashes()
        }.getOrDefault(0)
        if (resent > 0) container.logger.info("AppContainer", "补发了 $resent 条上次没发出去的崩溃")
        if (!crashReportInstalled) {
            container.logger.error("AppContainer", "崩溃上报未安装（崩溃会丢），请检查是否装配了崩溃待发队列", null)
        }
    }
}
