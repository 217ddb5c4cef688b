// Feedback, client logs, crash reports and installation ids (issue 13).
package stub

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.security.MessageDigest
import java.time.Instant
import java.util.UUID

/** What the feedback routes have received. */
class FeedbackStore {
    val images = mutableMapOf<String, Int>()
    val feedback = mutableListOf<JsonObject>()
    val logs = mutableListOf<JsonObject>()
    val crashes = mutableListOf<JsonObject>()
    val installationIds = mutableListOf<String>()
}

object FeedbackRoutes : Route {
    private const val PAGE = 20

    fun store(server: StandInServer) = server.state.getOrPut("feedback") { FeedbackStore() } as FeedbackStore

    override fun answer(request: RecordedRequest, server: StandInServer): MockResponse? {
        val url = request.requestUrl ?: return null
        val store = store(server)
        return synchronized(store) {
            when ("${request.method} ${url.encodedPath}") {
                "POST /v1/feedback/images" -> image(request.body.readByteArray(), store)
                "POST /v1/feedback" -> submit(parse(request), store)
                "GET /v1/feedback" -> list(url.queryParameter("installationId"), url.queryParameter("cursor"), store)
                "POST /v1/logs" -> logs(parse(request), store, server)
                "POST /v1/crash" -> crash(parse(request), store, server)
                "POST /v1/installation" -> UUID.randomUUID().toString().let { id ->
                    store.installationIds += id
                    json(200, buildJsonObject { put("installationId", id) })
                }
                else -> null
            }
        }
    }

    private fun parse(request: RecordedRequest): JsonObject? =
        runCatching { Json.parseToJsonElement(request.body.readUtf8()) as? JsonObject }.getOrNull()

    private fun JsonObject.text(key: String): String? = (this[key] as? JsonPrimitive)?.takeIf { it.isString }?.content

    private fun error(status: Int, code: String, message: String) =
        json(status, buildJsonObject { put("code", code); put("message", message) })

    // PNG, JPEG, GIF and WebP by their first bytes; anything else is refused.
    private fun image(bytes: ByteArray, store: FeedbackStore): MockResponse {
        fun starts(vararg head: Int) = bytes.size >= head.size && head.indices.all { bytes[it].toInt() and 0xff == head[it] }
        val isImage = starts(0x89, 0x50, 0x4e, 0x47) || starts(0xff, 0xd8, 0xff) || starts(0x47, 0x49, 0x46, 0x38) ||
            (starts(0x52, 0x49, 0x46, 0x46) && bytes.size >= 12 && String(bytes, 8, 4) == "WEBP")
        if (!isImage) return error(415, "IMAGE_UNSUPPORTED", "不是 PNG/JPEG/GIF/WebP 图片（${bytes.size} 字节）")
        val sha = MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }
        store.images[sha] = bytes.size
        return json(200, buildJsonObject { put("sha256", sha); put("bytes", bytes.size) })
    }

    private fun submit(body: JsonObject?, store: FeedbackStore): MockResponse {
        val text = body?.text("body")?.takeIf { it.isNotBlank() } ?: return error(400, "BAD_REQUEST", "缺反馈正文")
        val images = (body["images"] as? JsonArray)?.mapNotNull { (it as? JsonPrimitive)?.content }.orEmpty()
        images.firstOrNull { it !in store.images }?.let { return error(400, "IMAGE_UNKNOWN", "没有收到这张截图：$it") }
        val id = "fb-${store.feedback.size + 1}"
        val createdAt = Instant.now().toString()
        store.feedback += buildJsonObject {
            put("id", id)
            put("category", body.text("category") ?: "bug")
            put("body", text)
            body.text("platform")?.let { put("platform", it) }
            body.text("appVersion")?.let { put("appVersion", it) }
            put("imageCount", images.size)
            put("resolved", false)
            put("createdAt", createdAt)
            body.text("installationId")?.let { put("installationId", it) }
        }
        return json(201, buildJsonObject { put("id", id); put("imageCount", images.size); put("createdAt", createdAt) })
    }

    // Newest first, the installation's own; the cursor is the index of the next item.
    private fun list(installationId: String?, cursor: String?, store: FeedbackStore): MockResponse {
        val mine = store.feedback.filter { installationId == null || it.text("installationId") == installationId }.reversed()
        val from = cursor?.toIntOrNull() ?: 0
        val page = mine.drop(from).take(PAGE)
        return json(200, buildJsonObject {
            put("items", buildJsonArray { page.forEach { add(it) } })
            if (from + PAGE < mine.size) put("nextCursor", (from + PAGE).toString())
        })
    }

    private fun logs(body: JsonObject?, store: FeedbackStore, server: StandInServer): MockResponse {
        val entries = body?.get("entries") as? JsonArray
        if (body?.text("installationId").isNullOrBlank() || entries == null) return error(400, "BAD_REQUEST", "缺 installationId 或 entries")
        entries.forEach { (it as? JsonObject)?.let(store.logs::add) }
        server.console("logs: ${entries.size} from ${body.text("installationId")}")
        return json(200, buildJsonObject { put("accepted", entries.size) })
    }

    private fun crash(body: JsonObject?, store: FeedbackStore, server: StandInServer): MockResponse {
        if (body?.text("installationId").isNullOrBlank() || body.text("message") == null) {
            return error(400, "BAD_REQUEST", "缺 installationId 或 message")
        }
        store.crashes += body
        server.console("crash: ${body.text("message")}")
        return json(200, buildJsonObject { put("id", "crash-${store.crashes.size}") })
    }
}
