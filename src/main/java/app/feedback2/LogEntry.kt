/*
 * Serializable log record whose toString prints every field, including detail, so logging an entry
 * writes out its full detail.
 */
package app.feedback2

import kotlinx.serialization.Serializable

@Serializable
data class LogEntry(
    val level: String,
    val event: String,
    val detail: String?,
    val atMs: Long,
) {
    override fun toString(): String = "Entry(level=$level, event=$event, detail=$detail, atMs=$atMs)"
}
