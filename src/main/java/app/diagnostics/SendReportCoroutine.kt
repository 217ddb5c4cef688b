/*
 * Suspending callable that sends one crash report through the reporter's API.
 */
package app.diagnostics

import app.feedback2.CrashReport

class SendReportCoroutine(
  private val manager: CrashReporter,
  private val report: CrashReport,
) {
  suspend operator fun invoke() = manager.api.sendCrashReport(report)
}
