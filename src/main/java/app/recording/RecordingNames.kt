package app.recording

import app.error.AppError
import app.error.Result

// The names the recording files read, over the types that hold them.
typealias RecordingSaveResult = RecordingResult
typealias RecordingResult2 = RecordingResult

internal fun <T> Result<T>.getError(): AppError? = error

/** An entry from a listing's raw values; [dateTaken] is its creation time in ms. */
internal fun RecordingEntry(id: Long, displayName: String, dateTaken: Number, sizeBytes: Long, contentUri: String, filePath: String) =
    RecordingEntry(id, displayName, dateTaken.toLong(), sizeBytes, contentUri, filePath)

internal fun StorageUsage(count: Number, totalBytes: Long, oldestAtMs: Long, newestAtMs: Long) =
    StorageUsage(count.toInt(), totalBytes, oldestAtMs, newestAtMs)
