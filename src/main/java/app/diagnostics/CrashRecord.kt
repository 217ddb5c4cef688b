package app.diagnostics

import app.feedback2.CrashReport

/**
 * 本地崩溃记录：崩溃上报体加记录时间与上报时间。
 *
 * - [recordedAtMs]：本次记录时间（毫秒）
 * - [sentAtMs]：已上报的时间（未上报则 null）
 */
data class CrashRecord(
  val report: CrashReport,
  val recordedAtMs: Long?,
  val sentAtMs: Long?,
)
