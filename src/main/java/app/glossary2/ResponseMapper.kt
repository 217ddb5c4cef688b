/*
 * One function object that does one of many small jobs, chosen by the caseIndex fixed at
 * construction: it sets accessibility descriptions, configures JSON builders, formats key/value
 * text, reads ids from storage entities, and parses server response bodies into feedback models.
 * invoke casts its single argument to the type the chosen case expects, so a caller must pair each
 * index with the matching argument type or get a ClassCastException. Many indices just return
 * Unit, and any index outside 0..28 returns a fixed SQL condition fragment. The parsing cases
 * throw IllegalStateException when a required field is missing.
 */
package app.glossary2

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import app.error.SilentLogger
import app.feedback2.ImageReply
import app.feedback2.JsonHelper
import app.feedback2.MineItem
import app.feedback2.MinePage
import app.feedback2.SubmitReply
import app.model.LanguagePair
import app.model.TermApplied
import app.storage.SessionEntity
import app.storage.SubtitleLineEntity
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

internal class ResponseMapper(private val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (this.caseIndex) {
            0 -> {
                (p1 as SemanticsPropertyReceiver).contentDescription = "固定译法（输入框）"
                Unit
            }
            1 -> Unit
            // The key is written as a JSON string literal, with quotes and escaping, but the value
            // goes through its own toString; for example, key a with value 1 gives "a":1.
            2 -> (p1 as Map.Entry<*, *>).let { JsonPrimitive(it.key as String).toString() + ":" + it.value }
            3 -> (p1 as SessionEntity).sessionId
            4 -> (p1 as SubtitleLineEntity).id
            5 -> Unit
            6 -> {
                val applied = p1 as TermApplied
                "「" + applied.term + "」已钉为「" + applied.translation + "」"
            }
            7 -> {
                (p1 as SemanticsPropertyReceiver).contentDescription = "本场背景（输入框）"
                Unit
            }
            8 -> Unit
            9 -> Unit
            10 -> Unit
            11 -> Unit
            12 -> Unit
            13 -> Unit
            14 -> Unit
            15 -> SilentLogger.summarize(p1 as String)
            16 -> {
                val pair = p1 as LanguagePair
                pair.source + "→" + pair.target
            }
            17 -> {
                (p1 as JsonBuilder).ignoreUnknownKeys = true
                Unit
            }
            18 -> Unit
            19 -> {
                val body = p1 as String
                val root = JsonHelper.parseObject(body)
                val page = if (root == null) null else {
                    val items = root["items"] as? JsonArray
                    if (items == null) null else {
                        val list = mutableListOf<MineItem>()
                        for (el in items) {
                            // Array elements that are not objects become null and are skipped.
                            val obj = el as? JsonObject
                            val item = if (obj == null) null else run {
                                // An object without a string id is dropped without failing the
                                // page. Other missing fields fall back to an empty string, null, 0
                                // or false.
                                val id = JsonHelper.stringOrNull("id", obj) ?: return@run null
                                // resolved is true only for the exact text true. Any other
                                // content, or a missing field, reads as false. imageCount is a
                                // long narrowed with toInt.
                                MineItem(
                                    id = id,
                                    category = JsonHelper.stringOrNull("category", obj) ?: "",
                                    body = JsonHelper.stringOrNull("body", obj) ?: "",
                                    platform = JsonHelper.stringOrNull("platform", obj),
                                    appVersion = JsonHelper.stringOrNull("appVersion", obj),
                                    imageCount = (JsonHelper.longOrNull("imageCount", obj) ?: 0L).toInt(),
                                    resolved = (obj["resolved"] as? JsonPrimitive)?.content?.toBooleanStrictOrNull() ?: false,
                                    reply = JsonHelper.stringOrNull("reply", obj),
                                    createdAt = JsonHelper.stringOrNull("createdAt", obj),
                                )
                            }
                            if (item != null) list.add(item)
                        }
                        // A missing nextCursor yields null.
                        MinePage(list, JsonHelper.stringOrNull("nextCursor", root))
                    }
                }
                // Throws only when the body is not a JSON object or has no items array; an empty
                // array gives an empty page.
                page ?: throw IllegalStateException("反馈列表：响应缺 items")
            }
            20 -> Unit
            21 -> {
                val body = p1 as String
                val root = JsonHelper.parseObject(body)
                var reply: SubmitReply? = null
                if (root != null) {
                    val id = JsonHelper.stringOrNull("id", root)
                    if (id != null) {
                        val imageCount = JsonHelper.longOrNull("imageCount", root)
                        if (imageCount != null) {
                            // Both id and imageCount must be present; createdAt may be null.
                            reply = SubmitReply(id, imageCount.toInt(), JsonHelper.stringOrNull("createdAt", root))
                        }
                    }
                }
                reply ?: throw IllegalStateException("提交反馈：响应缺 id/imageCount")
            }
            22 -> {
                val body = p1 as String
                val root = JsonHelper.parseObject(body)
                var reply: ImageReply? = null
                if (root != null) {
                    val sha = JsonHelper.stringOrNull("sha256", root)
                    if (sha != null) {
                        val bytes = JsonHelper.longOrNull("bytes", root)
                        if (bytes != null) {
                            // A reply is built only when both sha256 and bytes are present;
                            // otherwise the throw below fires.
                            reply = ImageReply(sha, bytes)
                        }
                    }
                }
                reply ?: throw IllegalStateException("上传反馈截图：响应缺 sha256/bytes")
            }
            23 -> Unit
            24 -> {
                // Unlike case 2, both sides are JSON-quoted, so ("a", "b") gives "a":"b".
                val (key, value) = p1 as Pair<String, String>
                JsonPrimitive(key).toString() + ":" + JsonPrimitive(value).toString()
            }
            25 -> {
                val body = p1 as String
                val root = JsonHelper.parseObject(body)
                // installationId wins; id is read only when installationId is missing or not a
                // string.
                val id = root?.let { JsonHelper.stringOrNull("installationId", it) ?: JsonHelper.stringOrNull("id", it) }
                val text = id?.trim()
                // A whitespace-only id counts as missing, and the value returned is the trimmed
                // text.
                if (id == null || text.isNullOrEmpty()) throw IllegalStateException("安装标识响应里没有 installationId/id")
                text
            }
            26 -> Unit
            27 -> Unit
            28 -> {
                val builder = p1 as JsonBuilder
                builder.ignoreUnknownKeys = true
                // Strict parsing. Null properties are left out when encoding, while default values
                // are written. NaN and Infinity are rejected.
                builder.isLenient = false
                builder.explicitNulls = false
                builder.allowSpecialFloatingPointValues = false
                builder.encodeDefaults = true
                Unit
            }
            else -> "relative_path LIKE ?"
        }
    }
}
