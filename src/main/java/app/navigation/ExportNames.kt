package app.navigation

import android.net.Uri
import app.error.AppError
import app.error.Result
import app.storage.SessionEntity
import java.io.File

// The names the export task and the export buttons (ExportTask, ExportActions) read.

/** An export file written to the app's exports folder. */
typealias ExportedFile = LastExport

internal val SessionEntity.id: String get() = sessionId

internal val SessionEntity.startedAt: Long get() = startedAtMs

fun <T> Result<T>.getValue(): T? = value

fun <T> Result<T>.getError(): AppError? = error

fun <T> Result<T>.isOk(): Boolean = isOk

/** The container as the export buttons use it: files to content URIs, its logger and context. */
val AppContainer.deps: AppContainer get() = this

fun AppContainer.uriForFile(file: File): Uri = CallbackHandler(0, this)(file) as Uri
