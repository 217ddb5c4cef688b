/*
 * Keeps the most recent crash reports in a JSON array file, each with optional recorded and sent
 * timestamps. append and markSent take a lock shared by every store instance, read the current
 * list through load, change it and serialize it back. load tolerates a missing or malformed file
 * by returning an empty list, and it skips bad entries. Timestamps are stored as decimal strings
 * under underscore-prefixed keys, beside the report fields.
 */
package app.diagnostics

import app.feedback2.CrashReport
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import java.io.File

/**
 * 本地崩溃记录存储：用 JSON 文件保存最近的崩溃上报体（[CrashReport]）及其记录时间与上报时间。
 */
class CrashRecordStore(private val file: File) {
  /**
   * Cap applied after appending: with ten records stored, adding one drops the oldest.
   */
  private val maxRecords = 10
  private val json = Json { ignoreUnknownKeys = true }

  fun append(report: CrashReport, recordedAtMs: Long?): Boolean = synchronized(lock) {
    val list = (load() + CrashRecord(report, recordedAtMs, null)).takeLast(maxRecords)
    runCatching {
      file.parentFile?.mkdirs()
      // Writes to a sibling .tmp file first, then replaces the target; if the old file cannot be
      // deleted or the rename fails, it writes the target directly and removes the temp file.
      val tmp = File(file.parentFile, "${file.name}.tmp")
      tmp.writeText(serialize(list))
      if (file.exists() && !file.delete()) {
        file.writeText(serialize(list))
        tmp.delete()
      } else if (!tmp.renameTo(file)) {
        file.writeText(serialize(list))
        tmp.delete()
      }
    }.isSuccess
  }

  /**
   * Not locked itself; callers that modify the file call it inside the lock.
   */
  fun load(): List<CrashRecord> {
    if (!file.exists()) return emptyList()
    val text = runCatching { file.readText() }.getOrNull() ?: return emptyList()
    val array = runCatching { json.parseToJsonElement(text) as? JsonArray }.getOrNull()
      ?: return emptyList()
    return array.mapNotNull { element ->
      val obj = element as? JsonObject ?: return@mapNotNull null
      // Entries without a non-blank string installationId or a string message are dropped; other
      // missing fields get defaults.
      val installationId = obj.getStringField("installationId")?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
      val message = obj.getStringField("message") ?: return@mapNotNull null
      // Non-string log entries are skipped, and only the first logTailLength lines are kept.
      val recentLog = (obj["recentLog"] as? JsonArray)
        ?.mapNotNull { (it as? JsonPrimitive)?.takeIf { prim -> prim.isString }?.content }
        ?: emptyList()
      CrashRecord(
        report = CrashReport(
          installationId = installationId,
          platform = obj.getStringField("platform") ?: "android",
          appVersion = obj.getStringField("appVersion") ?: "",
          osVersion = obj.getStringField("osVersion"),
          kind = obj.getStringField("kind") ?: "unhandled_exception",
          message = message,
          stack = obj.getStringField("stack"),
          recentLog = recentLog.take(logTailLength),
        ),
        recordedAtMs = obj.getLongField("_recordedAtMs"),
        sentAtMs = obj.getLongField("_sentAtMs"),
      )
    }
  }

  /**
   * 把最近一条尚未成功上报的崩溃记录标记为已上报（写入 `_sentAtMs`）。
   */
  fun markSent(sentAtMs: Long) {
    synchronized(lock) {
      val list = load()
      // Targets the last unsent record: with sent times [5, null, null], index 2 is updated; if
      // every record is already sent, nothing is written.
      val idx = list.indexOfLast { it.sentAtMs == null }
      if (idx < 0) return@markSent
      val updated = load().toMutableList().also { it[idx] = it[idx].copy(sentAtMs = sentAtMs) }
      write(updated)
    }
  }

  /**
   * Writes the target file directly, without the temp-file step used by append.
   */
  private fun write(list: List<CrashRecord>): Boolean =
    runCatching { file.writeText(serialize(list)) }.isSuccess

  companion object {
    /**
     * Shared by all instances because it lives in the companion object.
     */
    private val lock = Any()
    private const val logTailLength = 200

    private fun serialize(list: List<CrashRecord>): String =
      kotlinx.serialization.json.buildJsonArray {
        for (r in list) {
          add(
            kotlinx.serialization.json.buildJsonObject {
              val rep = r.report
              put("installationId", kotlinx.serialization.json.JsonPrimitive(rep.installationId))
              put("platform", kotlinx.serialization.json.JsonPrimitive(rep.platform))
              put("appVersion", kotlinx.serialization.json.JsonPrimitive(rep.appVersion))
              rep.osVersion?.let { put("osVersion", kotlinx.serialization.json.JsonPrimitive(it)) }
              put("kind", kotlinx.serialization.json.JsonPrimitive(rep.kind))
              put("message", kotlinx.serialization.json.JsonPrimitive(rep.message))
              rep.stack?.let { put("stack", kotlinx.serialization.json.JsonPrimitive(it)) }
              if (rep.recentLog.isNotEmpty()) {
                put(
                  "recentLog",
                  kotlinx.serialization.json.buildJsonArray {
                    for (line in rep.recentLog) add(kotlinx.serialization.json.JsonPrimitive(line))
                  },
                )
              }
              r.recordedAtMs?.let { put("_recordedAtMs", kotlinx.serialization.json.JsonPrimitive(it.toString())) }
              r.sentAtMs?.let { put("_sentAtMs", kotlinx.serialization.json.JsonPrimitive(it.toString())) }
            },
          )
        }
      }.toString()

    private fun JsonObject.getStringField(key: String): String? {
      val prim = this[key] as? JsonPrimitive ?: return null
      if (!prim.isString) return null
      return prim.content
    }

    /**
     * Accepts only string primitives, so a bare JSON number yields null; "1234" yields 1234, and a
     * non-numeric string yields null.
     */
    private fun JsonObject.getLongField(key: String): Long? {
      val prim = this[key] as? JsonPrimitive ?: return null
      if (!prim.isString) return null
      return prim.content.toLongOrNull()
    }
  }
}
