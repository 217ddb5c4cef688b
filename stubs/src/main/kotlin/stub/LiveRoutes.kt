// The live WebSocket (/v1/live). Speech recognition and translation are a plain stand-in: the
// audio is cut into segments at silence and each segment's subtitles describe its length and
// level, computed from the PCM that arrived.
package stub

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.add
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.ByteString
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.log10
import kotlin.math.sqrt

object LiveRoutes : Route {
    const val PATH = "/v1/live"
    private const val SAMPLE_RATE = 16_000
    private const val SPEECH_RMS = 300.0      // frames louder than this count as speech
    private const val SILENCE_END_MS = 300L   // this much silence ends a segment
    private const val DRAFT_EVERY_MS = 200L   // a draft per this much speech

    override fun answer(request: RecordedRequest, server: StandInServer): MockResponse? =
        when (request.path?.substringBefore('?')) {
            PATH -> MockResponse().withWebSocketUpgrade(Connection(server))
            "$PATH/capabilities" -> json(200, capabilities())
            else -> null
        }

    // The stand-in's engines: which languages they hear and write, and how well each pair was tried.
    private val languages = listOf(
        listOf("ru", "俄语", "Русский"), listOf("en", "英语", "English"), listOf("ja", "日语", "日本語"), listOf("zh", "中文", "中文"),
    )
    private val pairs = listOf("ru" to "zh" to "validated", "en" to "zh" to "validated", "ja" to "zh" to "experimental", "ru" to "en" to "experimental")

    private fun supported(source: String?, target: String?) = pairs.any { it.first == (source to target) }

    private fun capabilities() = buildJsonObject {
        putJsonObject("defaultPair") { put("source", "ru"); put("target", "zh") }
        fun side(codes: Set<String>) = kotlinx.serialization.json.buildJsonArray {
            languages.filter { it[0] in codes }.forEach { l ->
                add(buildJsonObject {
                    put("code", l[0]); put("nameZh", l[1]); put("nameNative", l[2])
                    put("tier", if (pairs.any { (p, t) -> (p.first == l[0] || p.second == l[0]) && t == "validated" }) "validated" else "experimental")
                })
            }
        }
        put("sources", side(pairs.map { it.first.first }.toSet()))
        put("targets", side(pairs.map { it.first.second }.toSet()))
        putJsonArray("pairs") {
            pairs.forEach { (p, tier) -> add(buildJsonObject { put("source", p.first); put("target", p.second); put("tier", tier) }) }
        }
        putJsonObject("evidence") {
            for (engine in listOf("asr", "mt")) putJsonObject(engine) {
                put("model", "stand-in-$engine")
                putJsonArray("supportedLanguages") { languages.forEach { add(it[0]) } }
                put("source", "stand-in")
            }
        }
        putJsonObject("tiers") { put("validated", "已实测"); put("experimental", "未实测质量") }
    }

    /** The open live sockets, so a test can drop them. */
    @Suppress("UNCHECKED_CAST")
    fun sockets(server: StandInServer): MutableList<WebSocket> =
        server.state.getOrPut("live.sockets") { CopyOnWriteArrayList<WebSocket>() } as MutableList<WebSocket>

    /** Drops every open live connection (close 1001, going away), as a server restart would. */
    fun dropAll(server: StandInServer) = sockets(server).toList().forEach { it.close(1001, "going away") }

    /** Why the sign-in stand-in (AuthRoutes) rejects [token], or null when it is a live access token. */
    private fun tokenRejected(server: StandInServer, token: String?): String? {
        if (token.isNullOrBlank()) return "AUTH_REQUIRED"
        val store = AuthRoutes.store(server)
        val (_, expiresAt) = synchronized(store) { store.access[token] } ?: return "AUTH_INVALID"
        return if (System.currentTimeMillis() >= expiresAt) "AUTH_EXPIRED" else null
    }

    private class Stats(var seq: Int = 0, var windows: Int = 0, var finals: Int = 0, var drafts: Int = 0, val latencies: MutableList<Int> = mutableListOf())

    private class Connection(private val server: StandInServer) : WebSocketListener() {
        private lateinit var socket: WebSocket
        private var sessionId: String? = null
        private var started = false
        // As session.start asked: drafts before each final, and a term.auto summed up from each final.
        private var drafts = true
        private var autoTerms = false
        private var stats = Stats()
        private var connectedAt = 0L
        private var audioMs = 0L
        private var lastTickMs = 0L
        // The segment being heard: its start (in audio ms), speech length, summed squares, drafts sent.
        private var segStart = -1L
        private var segSpeechMs = 0L
        private var segSilenceMs = 0L
        private var segSquares = 0.0
        private var segSamples = 0L
        private var segDrafts = 0
        private var finalSeq = -1
        private var finalSentAt = 0L

        override fun onOpen(webSocket: WebSocket, response: okhttp3.Response) {
            socket = webSocket
            connectedAt = System.currentTimeMillis()
            sockets(server).add(webSocket)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            sockets(server).remove(webSocket)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: okhttp3.Response?) {
            sockets(server).remove(webSocket)
        }

        private fun send(type: String, d: JsonObject) {
            socket.send(buildJsonObject { put("t", type); put("d", d) }.toString())
        }

        private fun error(code: String, message: String, retryable: Boolean) =
            send("error", buildJsonObject { put("code", code); put("message", message); put("retryable", retryable) })

        override fun onMessage(webSocket: WebSocket, text: String) {
            val frame = runCatching { Json.parseToJsonElement(text).jsonObject }.getOrNull()
            val type = frame?.get("t")?.jsonPrimitive?.contentOrNull
            val d = frame?.get("d") as? JsonObject ?: JsonObject(emptyMap())
            when (type) {
                "hello" -> hello(d)
                "session.start" -> start(d)
                "session.stop" -> stop(d["reason"]?.jsonPrimitive?.contentOrNull ?: "user")
                "ping" -> send("pong", buildJsonObject {
                    put("ts", d["ts"]?.jsonPrimitive?.long ?: 0L); put("serverTsMs", System.currentTimeMillis())
                })
                "term.set" -> d["terms"]?.jsonArray?.forEach { term ->
                    val t = term.jsonPrimitive.content
                    send("term.applied", buildJsonObject { put("term", t); put("translation", t); put("source", "term.set") })
                }
                // The ack of the last final gives the round trip the next session.state reports.
                "ack" -> if (d["last_final_seq"]?.jsonPrimitive?.intOrNull == finalSeq) {
                    val rttMs = ((System.nanoTime() - finalSentAt) / 1_000_000).coerceAtLeast(1)
                    finalSeq = -1
                    send("session.state", buildJsonObject { put("state", "listening"); put("backlogMs", 0); put("rttMs", rttMs) })
                }
                "client.log" -> Unit
                null -> error("BAD_MESSAGE", "帧不是 {\"t\",\"d\"} 形式", false)
                else -> error("UNKNOWN_TYPE", "不认识的帧类型 $type", true)
            }
        }

        @Suppress("UNCHECKED_CAST")
        private fun hello(d: JsonObject) {
            val rejected = tokenRejected(server, d["token"]?.jsonPrimitive?.contentOrNull)
            if (rejected == "AUTH_EXPIRED") {
                error(rejected, "登录已过期，请刷新 token 后重连", true)
                socket.close(4001, rejected)
                return
            }
            if (rejected != null) {
                error(rejected, "登录凭据无效（stand-in 不认这个 token）", false)
                socket.close(1008, rejected)
                return
            }
            val known = server.state.getOrPut("live.sessions") { java.util.concurrent.ConcurrentHashMap<String, Any>() }
                as MutableMap<String, Stats>
            val resume = (d["resumeSessionId"] ?: d["resume_session_id"])?.jsonPrimitive?.contentOrNull
            val resumed = resume != null && known.containsKey(resume)
            sessionId = if (resumed) resume else "s-" + UUID.randomUUID().toString().take(8)
            stats = known.getOrPut(sessionId!!) { Stats() }
            started = resumed
            send("hello.ok", buildJsonObject {
                put("v", 1)
                put("connId", "c-" + UUID.randomUUID().toString().take(8))
                put("sessionId", sessionId)
                put("resumed", resumed)
                put("serverTimeMs", System.currentTimeMillis())
                putJsonArray("features") { add("draft"); add("mask"); add("languages") }
                putJsonObject("limits") {
                    put("maxSessionMinutes", 60); put("maxTerms", 50); put("maxAudioFrameBytes", 6400)
                    put("maxContextChars", 2000); put("resumeWindowSecs", 60)
                }
            })
        }

        private fun start(d: JsonObject) {
            if (sessionId == null) return error("BAD_MESSAGE", "先发 hello 再发 session.start", false)
            val source = d["source_lang"]?.jsonPrimitive?.contentOrNull
            val target = d["target_lang"]?.jsonPrimitive?.contentOrNull
            if (!supported(source, target)) return error("LANGUAGE_UNSUPPORTED", "语言对 $source→$target 不在 stand-in 的能力表里", false)
            started = true
            drafts = d["draft_enabled"]?.jsonPrimitive?.booleanOrNull != false
            autoTerms = d["auto_summarize_terms"]?.jsonPrimitive?.booleanOrNull == true
            val context = d["context"]?.jsonPrimitive?.contentOrNull
            send("session.ready", buildJsonObject {
                put("sessionId", sessionId)
                put("startedAtMs", connectedAt)
                put("asrModel", "stand-in-asr")
                put("mtModel", "stand-in-mt")
                put("scene", d["scene"]?.jsonPrimitive?.contentOrNull ?: "classroom")
                put("contextSource", if (context.isNullOrBlank()) "none" else "session")
            })
            send("session.state", buildJsonObject { put("state", "listening"); put("backlogMs", 0); put("rttMs", 0) })
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            if (!started) return
            val pcm = bytes.toByteArray()
            val samples = pcm.size / 2
            var squares = 0.0
            for (i in 0 until samples) {
                val s = ((pcm[2 * i + 1].toInt() shl 8) or (pcm[2 * i].toInt() and 0xff)).toShort().toDouble()
                squares += s * s
            }
            val frameMs = samples * 1000L / SAMPLE_RATE
            val rms = if (samples == 0) 0.0 else sqrt(squares / samples)
            if (rms >= SPEECH_RMS) {
                if (segStart < 0) {
                    segStart = audioMs; segSpeechMs = 0; segSquares = 0.0; segSamples = 0; segDrafts = 0
                    stats.windows++
                }
                segSpeechMs += frameMs; segSilenceMs = 0
                segSquares += squares; segSamples += samples
                if (drafts && segSpeechMs / DRAFT_EVERY_MS > segDrafts) draft()
            } else if (segStart >= 0) {
                segSilenceMs += frameMs
                if (segSilenceMs >= SILENCE_END_MS) final()
            }
            audioMs += frameMs
            if (audioMs - lastTickMs >= 1000L) {
                lastTickMs = audioMs
                send("usage.tick", buildJsonObject {
                    put("sessionMs", System.currentTimeMillis() - connectedAt); put("audioMs", audioMs)
                    put("billedMs", audioMs); put("activeSessions", sockets(server).size)
                })
            }
        }

        private fun levelDb(): Int =
            if (segSamples == 0L) -99 else (20 * log10(sqrt(segSquares / segSamples).coerceAtLeast(1.0) / 32768.0)).toInt()

        private fun draft() {
            segDrafts++
            stats.drafts++
            send("subtitle.draft", buildJsonObject {
                put("seq", ++stats.seq); put("windowId", stats.windows)
                put("text", "第 ${stats.windows} 段 · %.1f 秒".format(segSpeechMs / 1000.0))
                putJsonArray("masks") {}
                put("tAudioMs", audioMs); put("tServerMs", System.currentTimeMillis())
            })
        }

        private fun final() {
            val seconds = segSpeechMs / 1000.0
            val latency = (segSilenceMs).toInt()
            stats.finals++
            stats.latencies += latency
            send("subtitle.final", buildJsonObject {
                put("seq", ++stats.seq); put("windowId", stats.windows)
                put("text", "第 ${stats.windows} 段：%.1f 秒，音量 %d dB".format(seconds, levelDb()))
                put("sourceText", "segment ${stats.windows}: %.1f s, %d dBFS".format(seconds, levelDb()))
                put("tAudioMs", segStart); put("tServerMs", System.currentTimeMillis())
                put("firstVisibleLatMs", latency); put("replacedDraft", segDrafts > 0)
            })
            finalSeq = stats.seq
            finalSentAt = System.nanoTime()
            if (autoTerms) send("term.auto", buildJsonObject {
                put("term", "segment ${stats.windows}: %.1f s".format(seconds))
                put("translation", "第 ${stats.windows} 段：%.1f 秒".format(seconds)); put("origin", "ai")
            })
            segStart = -1
        }

        private fun stop(reason: String) {
            if (segStart >= 0) final()
            val sorted = stats.latencies.sorted()
            fun pct(p: Int) = if (sorted.isEmpty()) 0 else sorted[(sorted.size - 1) * p / 100]
            send("session.ended", buildJsonObject {
                put("reason", reason)
                putJsonObject("stats") {
                    put("windows", stats.windows); put("finals", stats.finals); put("drafts", stats.drafts)
                    put("maskedCount", 0); put("p50FinalLatMs", pct(50)); put("p90FinalLatMs", pct(90))
                }
            })
            @Suppress("UNCHECKED_CAST")
            (server.state["live.sessions"] as? MutableMap<String, Stats>)?.remove(sessionId)
            socket.close(1000, "session ended")
        }
    }
}
