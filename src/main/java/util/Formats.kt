// Formats under the names the history screens import from `util`.
package util

fun formatDuration(ms: Long): String = format.formatDuration(ms)

fun formatFileSize(bytes: Long): String = format.formatBytes(bytes)
