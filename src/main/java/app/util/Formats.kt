package app.util

// Formats under the names the recording manager imports.
fun formatBytes(bytes: Long): String = format.formatBytes(bytes)

fun formatDuration(ms: Long): String = format.formatDuration(ms)
