/*
 * Checks FrameCodec's mapping between JSON frames of the form {"t": type, "d": payload} and
 * message objects. Each server message type decodes to a KnownMessage wrapping its data class.
 * Structurally bad frames throw MalformedFrameException, and a client-only type comes back as a
 * MalformedMessage. Unknown types keep their raw envelope, and encoding writes the type before the
 * payload. The tests go through the two helpers, which parse text with the codec's own Json
 * instance before decoding.
 */
package app.model

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class FrameCodecTest {
    private fun decode(text: String): ServerMessage = FrameCodec.decode(FrameCodec.json.parseToJsonElement(text))

    /**
     * This fails the test unless the frame decodes to a known message, then unwraps its body for
     * comparison.
     */
    private fun body(text: String): Any {
        val message = decode(text)
        assertTrue("not known: $message", message is KnownMessage)
        return (message as KnownMessage).body
    }

    @Test
    fun decodesEachServerMessageKind() {
        // The trailing false and the limits' null come from fields absent in the JSON, so they
        // take their defaults.
        assertEquals(
            HelloOk(1, "c1", "s1", false, 1700L, ServerLimits(60, 50, 6400, 2000, null), listOf("draft", "mask"), false),
            body("""{"t":"hello.ok","d":{"v":1,"connId":"c1","sessionId":"s1","resumed":false,"serverTimeMs":1700,
                "limits":{"maxSessionMinutes":60,"maxTerms":50,"maxAudioFrameBytes":6400,"maxContextChars":2000},
                "features":["draft","mask"]}}"""),
        )
        // The trailing null is a field the frame leaves out.
        assertEquals(
            SessionReady("s1", 5L, "asr-1", "mt-1", "meeting", null),
            body("""{"t":"session.ready","d":{"sessionId":"s1","startedAtMs":5,"asrModel":"asr-1","mtModel":"mt-1","scene":"meeting"}}"""),
        )
        assertEquals(
            SessionStateMsg("lagging", 900, 120, "mt_queue_backlog"),
            body("""{"t":"session.state","d":{"state":"lagging","backlogMs":900,"rttMs":120,"reason":"mt_queue_backlog"}}"""),
        )
        // Each mask becomes a MaskSpan of index, hidden text and kind.
        assertEquals(
            SubtitleDraft(3, 2, "hello wor", listOf(MaskSpan(1, "xx", "profanity")), 1000L, 1040L),
            body("""{"t":"subtitle.draft","d":{"seq":3,"windowId":2,"text":"hello wor",
                "masks":[{"index":1,"hidden":"xx","kind":"profanity"}],"tAudioMs":1000,"tServerMs":1040}}"""),
        )
        // replacedTailChars 3 maps to the last constructor argument.
        assertEquals(
            SubtitleRevise(4, 2, "world", "tail_rev", 3),
            body("""{"t":"subtitle.revise","d":{"seq":4,"windowId":2,"text":"world","kind":"tail_rev","replacedTailChars":3}}"""),
        )
        assertEquals(
            SubtitleFinal(5, 2, "hello world", "src", 1000L, 1100L, 300, true),
            body("""{"t":"subtitle.final","d":{"seq":5,"windowId":2,"text":"hello world","sourceText":"src",
                "tAudioMs":1000,"tServerMs":1100,"firstVisibleLatMs":300,"replacedDraft":true}}"""),
        )
        assertEquals(
            TermApplied("GPU", "graphics card", "glossary"),
            body("""{"t":"term.applied","d":{"term":"GPU","translation":"graphics card","source":"glossary"}}"""),
        )
        assertEquals(
            TermAuto("LLM", "large model", "summary"),
            body("""{"t":"term.auto","d":{"term":"LLM","translation":"large model","origin":"summary"}}"""),
        )
        // activeSessions is optional and counts as one session when absent.
        assertEquals(
            UsageTick(60000L, 58000L, 60000L, 1),
            body("""{"t":"usage.tick","d":{"sessionMs":60000,"audioMs":58000,"billedMs":60000}}"""),
        )
        assertEquals(Pong(42L, 99L), body("""{"t":"pong","d":{"ts":42,"serverTsMs":99}}"""))
        assertEquals(
            SessionEnded("user", SessionStats(4, 4, 20, 1, 300, 800)),
            body("""{"t":"session.ended","d":{"reason":"user","stats":{"windows":4,"finals":4,"drafts":20,
                "maskedCount":1,"p50FinalLatMs":300,"p90FinalLatMs":800}}}"""),
        )
        // The trailing null is the error's optional field, absent here.
        assertEquals(
            ErrorMessage("AUTH_EXPIRED", "expired", true, null),
            body("""{"t":"error","d":{"code":"AUTH_EXPIRED","message":"expired","retryable":true}}"""),
        )
    }

    @Test
    fun rejectsMalformedFrames() {
        // Not an object, no type, a missing required field, a wrong value type, a non-array list.
        for (text in listOf(
            """["hello.ok"]""",
            """{"d":{}}""",
            """{"t":"pong","d":{"ts":1}}""",
            """{"t":"pong","d":{"ts":"1","serverTsMs":2}}""",
            """{"t":"subtitle.draft","d":{"seq":1,"windowId":1,"text":"a","masks":{},"tAudioMs":0,"tServerMs":0}}""",
        )) {
            // The frame text is the assertion message, so a failure names the case that did not
            // throw.
            assertThrows(text, MalformedFrameException::class.java) { decode(text) }
        }
        // A frame type only the client sends is flagged rather than decoded.
        val flagged = decode("""{"t":"session.start","d":{}}""")
        assertTrue(flagged is MalformedMessage)
        // The flag carries the code BAD_MESSAGE instead of throwing.
        assertEquals("BAD_MESSAGE", (flagged as MalformedMessage).code)
    }

    @Test
    fun unknownTypesBecomeUnknown() {
        // The unknown type and its whole envelope, payload included, are kept as decoded.
        assertEquals(
            UnknownMessage("future.event", Envelope("future.event", buildJsonObject { put("x", 1) })),
            decode("""{"t":"future.event","d":{"x":1}}"""),
        )
        // A frame without "d" carries an empty payload.
        assertEquals(UnknownMessage("bare", Envelope("bare", JsonObject(emptyMap()))), decode("""{"t":"bare"}"""))
    }

    @Test
    fun encodesTypeThenPayload() {
        val frame = FrameCodec.encode("term.set", JsonObject(mapOf("confirm" to JsonPrimitive(true))))
        // The output has "t" before "d", and the boolean stays an unquoted JSON literal.
        assertEquals("""{"t":"term.set","d":{"confirm":true}}""", frame)
    }
}
