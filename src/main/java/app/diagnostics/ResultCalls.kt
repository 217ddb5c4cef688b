package app.diagnostics

import app.error.AppError
import app.error.Result

// The call forms the diagnostics code reads a Result with.
internal fun Result<*>.isSuccess(): Boolean = isOk

internal fun <T> Result<T>.value(): T? = value

internal fun Result<*>.error(): AppError? = error

internal val CrashRecord.sentAt: Long? get() = sentAtMs
