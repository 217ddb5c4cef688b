/*
 * Converts between one log line and a LogEntry, with the direction chosen by the switch value.
 * Mode 0 parses a line, and every other mode encodes an entry. LogFile passes instances of it to
 * mapNotNull and joinToString, which is why input and output are untyped.
 */
package app.diagnostics

import app.feedback2.LogEntry
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

internal class LogLineMapper(
    private val logFile: LogFile,
    private val switch: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (switch) {
        // Each check yields null on failure: invalid JSON, a non-object line, a missing or
        // non-string level or event, or a missing atMs.
        0 -> {
            val obj = value as String
            val jsonObject = runCatching {
                logFile.json.parseToJsonElement(obj) as? JsonObject
            }.getOrNull()
            if (jsonObject == null) {
                null
            } else {
                val level = LogFile.getStringField("level", jsonObject)
                if (level == null) {
                    null
                } else {
                    val event = LogFile.getStringField("event", jsonObject)
                    if (event == null) {
                        null
                    } else {
                        val jsonPrimitive = jsonObject["atMs"] as? JsonPrimitive
                        // A quoted timestamp such as "123" is rejected, and a non-integer such as
                        // 1.5 fails toLongOrNull; 1700000000000 becomes a Long.
                        if (jsonPrimitive == null || jsonPrimitive.isString) {
                            null
                        } else {
                            jsonPrimitive.content.toLongOrNull()?.let { LogEntry(level, event, LogFile.getStringField("detail", jsonObject), it) }
                        }
                    }
                }
            }
        }
        // Modes 1, 2 and the rest encode identically, one JSON object plus a trailing newline.
        1 -> {
            LogFile.encodeEntry(value as LogEntry) + "\n"
        }
        2 -> {
            LogFile.encodeEntry(value as LogEntry) + "\n"
        }
        else -> {
            LogFile.encodeEntry(value as LogEntry) + "\n"
        }
    }
}
