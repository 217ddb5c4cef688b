/*
 * Turns an already parsed JSON frame of the form {t, d} into a typed server message, and builds
 * outgoing {t, d} strings. decode reads the type from t, takes d as an object or an empty one when
 * absent, and wraps both in an Envelope. It then rejects client-only types, builds a KnownMessage
 * field by field for a listed type, or falls back to UnknownMessage. Every field read goes through
 * the app.json helpers with a dotted context string naming where the value sits. encode does not
 * depend on decode; it only serializes through the shared json instance.
 */
package app.model

import app.json.boolean
import app.json.getString
import app.json.int
import app.json.long
import app.json.objectOf
import app.json.optionalField
import app.json.optionalInt
import app.json.require
import app.json.string
import app.util.describeElement
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

/**
 * Holds no mutable state; its one property is set once when the object is initialized, so calls to
 * decode and encode do not affect each other.
 */
public object FrameCodec {
    /**
     * decode never uses this instance, because it receives an element that is already parsed;
     * encode uses it. ignoreUnknownKeys matters only when decoding into classes, not when
     * serializing a JsonObject, and default output is compact with no pretty printing.
     */
    public val json: Json = Json { ignoreUnknownKeys = true }

    /**
     * Has three outcomes: MalformedMessage for client-only types, KnownMessage for the 12 types
     * listed in the when, and UnknownMessage for anything else. A wrong JSON shape is not returned
     * as a message; for features and masks it throws MalformedFrameException. Fields are read in
     * argument order, so the first missing or mistyped one decides the failure. Example:
     * {"t":"pong","d":{"ts":5,"serverTsMs":9}} yields KnownMessage(body=Pong(ts=5, serverTsMs=9))
     * with an envelope of type "pong". For subtitle.draft, masks
     * [{"index":0,"hidden":"x","kind":"k"}] yields one MaskSpan, while masks "none" throws.
     */
    public fun decode(root: JsonElement): ServerMessage {
        // The root must be a JSON object. The escaped literal is a fixed context label for the
        // frame root, passed through unchanged to the helper.
        val frame = root.objectOf("\u5e27\u6839")
        // t is read before anything else, so a frame without a string t fails here and never
        // reaches the direction check or the when.
        val t = frame.require("t", "\u5e27\u6839").string("t")
        // optionalField takes the key first and the object second, the reverse of require. When d
        // is missing, an empty object stands in so every branch can still call require on it. A
        // known type sent without d then fails on its first required field, for example ts for
        // pong. An unknown type without d becomes UnknownMessage with empty data.
        val d = optionalField("d", frame)?.objectOf("d") ?: JsonObject(
            content = emptyMap()
        )
        // The envelope is built before the direction check and keeps d exactly as received. Each
        // KnownMessage and UnknownMessage shares this one instance, while the MalformedMessage
        // returned below does not carry it.
        val env = Envelope(type = t, data = d)
        // Frames that only the client may send are rejected here.
        if (FramePolicy.clientFrameTypes.contains(t)) {
            // This returns a value instead of throwing, so the caller receives a message it can
            // handle. Because the check runs before the when, a type listed in clientFrameTypes is
            // rejected even if it also has a branch below. The reason text embeds t.
            return MalformedMessage(reason = "\u6536\u5230\u4e86\u5ba2\u6237\u7aef\u65b9\u5411\u7684\u5e27 t=$t\uFF08\u65b9\u5411\u5199\u53cd\uFF09")
        }

        // When optional fields are absent, resumedAfterRestart defaults to false and
        // activeSessions defaults to 1. limits.maxContextChars and limits.resumeWindowSecs are
        // passed through optionalInt. Element contexts
        // carry the index, so the third feature is labelled "hello.ok.features[2]". Any type not
        // listed becomes UnknownMessage rather than an error, so new server types do not break
        // decoding.
        return when (t) {
            "hello.ok" -> KnownMessage(
                body = HelloOk(
                    v = d.require("v", "hello.ok").int("hello.ok.v"),
                    connId = d.require("connId", "hello.ok").string("hello.ok.connId"),
                    sessionId = d.require("sessionId", "hello.ok").string("hello.ok.sessionId"),
                    resumed = d.require("resumed", "hello.ok").boolean("hello.ok.resumed"),
                    resumedAfterRestart = optionalField("resumedAfterRestart", d)?.boolean("hello.ok.resumedAfterRestart")
                        ?: false,
                    serverTimeMs = d.require("serverTimeMs", "hello.ok").long("hello.ok.serverTimeMs"),
                    limits = d.require("limits", "hello.ok").objectOf(context = "hello.ok.limits").let { limits ->
                        ServerLimits(
                            maxSessionMinutes = limits
                                .require("maxSessionMinutes", "hello.ok.limits")
                                .int("limits.maxSessionMinutes"),
                            maxTerms = limits
                                .require("maxTerms", "hello.ok.limits")
                                .int("limits.maxTerms"),
                            maxAudioFrameBytes = limits
                                .require("maxAudioFrameBytes", "hello.ok.limits")
                                .int("limits.maxAudioFrameBytes"),
                            maxContextChars = optionalInt("maxContextChars", limits),
                            resumeWindowSecs = optionalInt("resumeWindowSecs", limits),
                        )
                    },
                    features = d.require("features", "hello.ok").let { features ->
                        (features as? JsonArray
                            ?: throw MalformedFrameException(
                                "hello.ok.features \u5FC5\u987B\u662F\u6570\u7EC4\uFF0C\u5B9E\u9645\u662F " + describeElement(features),
                            )).mapIndexed(transform = { idx, item -> item.string("hello.ok.features[$idx]") })
                    },
                ),
                envelope = env,
            )

            "session.ready" -> KnownMessage(
                body = SessionReady(
                    sessionId = d.require("sessionId", "session.ready").string("session.ready.sessionId"),
                    startedAtMs = d.require("startedAtMs", "session.ready").long("session.ready.startedAtMs"),
                    asrModel = d.require("asrModel", "session.ready").string("session.ready.asrModel"),
                    mtModel = d.require("mtModel", "session.ready").string("session.ready.mtModel"),
                    scene = d.require("scene", "session.ready").string("session.ready.scene"),
                    contextSource = d.getString(key = "contextSource", context = "session.ready"),
                ),
                envelope = env,
            )

            "session.state" -> KnownMessage(
                body = SessionStateMsg(
                    state = d.require("state", "session.state").string("session.state.state"),
                    backlogMs = d.require("backlogMs", "session.state").int("session.state.backlogMs"),
                    rttMs = d.require("rttMs", "session.state").int("session.state.rttMs"),
                    reason = d.getString(key = "reason", context = "session.state"),
                ),
                envelope = env,
            )

            "subtitle.draft" -> KnownMessage(
                body = SubtitleDraft(
                    seq = d.require("seq", "subtitle.draft").int("subtitle.draft.seq"),
                    windowId = d.require("windowId", "subtitle.draft").int("subtitle.draft.windowId"),
                    text = d.require("text", "subtitle.draft").string("subtitle.draft.text"),
                    masks = (d.require("masks", "subtitle.draft") as? JsonArray
                        ?: throw MalformedFrameException(
                            "subtitle.draft.masks \u5FC5\u987B\u662F\u6570\u7EC4\uFF0C\u5B9E\u9645\u662F " + describeElement(
                                d.require(
                                    "masks",
                                    "subtitle.draft"
                                )
                            ),
                        )).mapIndexed(transform = { idx, m ->
                        val obj = m.objectOf(context = "subtitle.draft.masks[$idx]")
                        MaskSpan(
                            index = obj.require("index", "subtitle.draft.masks[$idx]")
                                .int("subtitle.draft.masks[$idx].index"),
                            hidden = obj.require("hidden", "subtitle.draft.masks[$idx]")
                                .string("subtitle.draft.masks[$idx].hidden"),
                            kind = obj.require("kind", "subtitle.draft.masks[$idx]")
                                .string(context = "subtitle.draft.masks[$idx].kind")
                        )
                    }),
                    tAudioMs = d.require("tAudioMs", "subtitle.draft").long("subtitle.draft.tAudioMs"),
                    tServerMs = d.require("tServerMs", "subtitle.draft").long("subtitle.draft.tServerMs"),
                ),
                envelope = env,
            )

            "subtitle.revise" -> KnownMessage(
                body = SubtitleRevise(
                    seq = d.require("seq", "subtitle.revise").int("subtitle.revise.seq"),
                    windowId = d.require("windowId", "subtitle.revise").int("subtitle.revise.windowId"),
                    text = d.require("text", "subtitle.revise").string("subtitle.revise.text"),
                    kind = d.require("kind", "subtitle.revise").string("subtitle.revise.kind"),
                    replacedTailChars = d.require("replacedTailChars", "subtitle.revise")
                        .int("subtitle.revise.replacedTailChars"),
                ),
                envelope = env,
            )

            "subtitle.final" -> KnownMessage(
                body = SubtitleFinal(
                    seq = d.require("seq", "subtitle.final").int("subtitle.final.seq"),
                    windowId = d.require("windowId", "subtitle.final").int("subtitle.final.windowId"),
                    text = d.require("text", "subtitle.final").string("subtitle.final.text"),
                    sourceText = d.require("sourceText", "subtitle.final").string("subtitle.final.sourceText"),
                    tAudioMs = d.require("tAudioMs", "subtitle.final").long("subtitle.final.tAudioMs"),
                    tServerMs = d.require("tServerMs", "subtitle.final").long("subtitle.final.tServerMs"),
                    firstVisibleLatMs = d.require("firstVisibleLatMs", "subtitle.final")
                        .int("subtitle.final.firstVisibleLatMs"),
                    replacedDraft = d.require("replacedDraft", "subtitle.final")
                        .boolean("subtitle.final.replacedDraft"),
                ),
                envelope = env,
            )

            "term.applied" -> KnownMessage(
                body = TermApplied(
                    term = d.require("term", "term.applied").string("term.applied.term"),
                    translation = d.require("translation", "term.applied").string("term.applied.translation"),
                    source = d.require("source", "term.applied").string("term.applied.source"),
                ),
                envelope = env,
            )

            "term.auto" -> KnownMessage(
                body = TermAuto(
                    term = d.require("term", "term.auto").string("term.auto.term"),
                    translation = d.require("translation", "term.auto").string("term.auto.translation"),
                    origin = d.require("origin", "term.auto").string("term.auto.origin"),
                ),
                envelope = env,
            )

            "usage.tick" -> KnownMessage(
                body = UsageTick(
                    sessionMs = d.require("sessionMs", "usage.tick").long("usage.tick.sessionMs"),
                    audioMs = d.require("audioMs", "usage.tick").long("usage.tick.audioMs"),
                    billedMs = d.require("billedMs", "usage.tick").long("usage.tick.billedMs"),
                    activeSessions = optionalField("activeSessions", d)?.int("activeSessions") ?: 1,
                ),
                envelope = env,
            )

            "pong" -> KnownMessage(
                body = Pong(
                    ts = d.require("ts", "pong").long("pong.ts"),
                    serverTsMs = d.require("serverTsMs", "pong").long("pong.serverTsMs"),
                ),
                envelope = env,
            )

            "session.ended" -> KnownMessage(
                body = SessionEnded(
                    reason = d.require("reason", "session.ended").string("session.ended.reason"),
                    stats = d.require("stats", "session.ended").objectOf(context = "session.ended.stats").let { stats ->
                        SessionStats(
                            windows = stats
                                .require("windows", "session.ended.stats")
                                .int("stats.windows"),
                            finals = stats
                                .require("finals", "session.ended.stats")
                                .int("stats.finals"),
                            drafts = stats
                                .require("drafts", "session.ended.stats")
                                .int("stats.drafts"),
                            maskedCount = stats
                                .require("maskedCount", "session.ended.stats")
                                .int("stats.maskedCount"),
                            p50FinalLatMs = stats
                                .require("p50FinalLatMs", "session.ended.stats")
                                .int("stats.p50FinalLatMs"),
                            p90FinalLatMs = stats
                                .require("p90FinalLatMs", "session.ended.stats")
                                .int("stats.p90FinalLatMs"),
                        )
                    },
                ),
                envelope = env,
            )

            "error" -> KnownMessage(
                body = ErrorMessage(
                    code = d.require("code", "error").string("error.code"),
                    message = d.require("message", "error").string("error.message"),
                    retryable = d.require("retryable", "error").boolean("error.retryable"),
                    detail = d.getString(key = "detail", context = "error"),
                ),
                envelope = env,
            )

            else -> UnknownMessage(type = t, envelope = env)
        }
    }

    /**
     * Always writes t first and d second, and the output is compact. Example: encode("ping",
     * {"ts":5}) returns {"t":"ping","d":{"ts":5}}. A null type becomes JSON null, giving
     * {"t":null,"d":{...}}.
     */
    public fun encode(type: String?, d: JsonObject): String = json
        .encodeToString<JsonObject>(
            serializer = JsonObject.Companion
                .serializer(),
            value = buildJsonObject {
                // JsonPrimitive built from a String? turns null into JsonNull, so the t key is
                // always present in the output.
                this.put(key = "t", element = JsonPrimitive(value = type))
                // d is embedded as given, without copying its keys or checking them against any
                // message type.
                this.put(key = "d", element = d)
            },
        )
}
