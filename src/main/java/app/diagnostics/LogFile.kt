/*
 * Stores log entries as JSON Lines in one file. readEntries parses each non-blank line with
 * LogLineMapper in mode 0 and drops lines it cannot parse. writeEntries encodes the whole list
 * with the same mapper's encoding modes into a temporary file and then moves it over the target.
 * Both hold one lock shared by all LogFile instances, so a read never sees a half-finished write
 * made through this class.
 */
package app.diagnostics

import app.feedback2.LogEntry
import java.io.File
import java.io.RandomAccessFile
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

/**
 * 本地日志文件：JSONL，每行一条。
 */
class LogFile(internal val file: File) {
    internal val maxEntries = 500
    /** 因超出 [maxEntries] 从文件里丢掉的条数（累计）。 */
    internal var droppedCount = 0
    internal val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }

    // 文件非空且末尾不是换行时补一个 '\n'；出错时忽略。
    fun ensureTrailingNewline() {
        if (file.exists() && file.length() != 0L) {
            runCatching {
                RandomAccessFile(file, "rw").use { raf ->
                    raf.seek(raf.length() - 1)
                    // Reading the last byte leaves the pointer at the end, so writeBytes appends
                    // the newline rather than overwriting.
                    if (raf.read() != '\n'.code) raf.writeBytes("\n")
                }
            }
        }
    }

    /**
     * Lock is the companion's, so reads and writes of different LogFile instances also wait for
     * each other.
     */
    fun readEntries(): List<LogEntry> = synchronized(lock) {
        if (!file.exists()) return emptyList()
        // 读取失败按空列表处理
        val text = runCatching { file.readText() }.getOrNull() ?: return emptyList()
        // The cast is needed because the mapper is typed (Any?) -> Any?; mapNotNull has already
        // removed the null results of bad lines.
        @Suppress("UNCHECKED_CAST")
        text.lineSequence()
            .filter(String::isNotBlank)
            .mapNotNull(LogLineMapper(this, 0))
            .toList() as List<LogEntry>
    }

    /** 原子覆盖写：写到 .tmp 再 rename。 */
    fun writeEntries(list: List<LogEntry>): Boolean = synchronized(lock) {
        return runCatching {
            val tmp = File(file.parentFile, "${file.name}.tmp")
            // The separator is empty because each encoded entry already ends in a newline; an
            // empty list writes an empty file, which clears the log.
            tmp.writeText(list.joinToString("", transform = { LogLineMapper(this, 1)(it) as CharSequence }))
            // 先删目标再 rename
            if (file.exists() && !file.delete()) {
                // 目标删不掉：直接覆盖写，牺牲原子性保证至少能落盘
                file.writeText(list.joinToString("", transform = { LogLineMapper(this, 2)(it) as CharSequence }))
                // The tmp copy is no longer needed once the target has been written directly.
                tmp.delete()
            } else if (!tmp.renameTo(file)) {
                file.writeText(list.joinToString("", transform = { LogLineMapper(this, 3)(it) as CharSequence }))
                tmp.delete()
            }
        }.isSuccess
    }

    companion object {
        internal val lock = Any()

        internal fun encodeEntry(entry: LogEntry): String =
            buildJsonObject {
                put("level", JsonPrimitive(entry.level))
                put("event", JsonPrimitive(entry.event))
                // A null detail is left out rather than written as JSON null; readers then get
                // null back from getStringField.
                entry.detail?.let { put("detail", JsonPrimitive(it)) }
                put("atMs", JsonPrimitive(entry.atMs))
            }.toString()

        internal fun getStringField(name: String, entry: JsonObject): String? {
            // Only JSON strings count: for "level": 3 this returns null, and the line is dropped
            // when read.
            return (entry[name] as? JsonPrimitive)?.takeIf { it.isString }?.content
        }
    }
}
