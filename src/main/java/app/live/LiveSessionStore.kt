package app.live

import app.error.Clock
import app.model.SessionStart

typealias LiveSession = LiveSessionStore

/**
 * The live session's model, shared by the controller (which applies server messages to it) and
 * the presenter (which sets the pair, context and terms and reads it back). [state] is the
 * published snapshot; [lines] is the working list it is taken from.
 */
class LiveSessionStore(val clock: Clock, val maxLines: Int = 200) {
    var state = LiveSessionState(
        LivePhase.IDLE, 0, 0, null, emptyList(), null, null, null, false, false, false, true, true,
        "classroom", "mic", "ru", "zh", -1, -1, null, null, 0L, 0L, 1, emptyList(), emptyList(), null,
        true, null, 2000, emptyList(), 0, null, 0L, false, false, null, null,
    )
    var current: LiveSessionState
        get() = state
        set(value) { state = value }
    val lines = mutableListOf<SubtitleLine>()
    val draftSeqByWindow = mutableMapOf<Int, Int>()
    var linesVersion = 0L
    var audioSentMs = 0L
    var lastAt = 0L

    /** Characters cut from the last session context for being over the limit. */
    var trimmedChars = 0

    fun state(): LiveSessionState = state

    fun snapshot(): LiveSessionState = state

    val terms: List<String> get() = state.terms

    val lastUpdatedMs: Long get() = linesVersion

    val lineCount: Int get() = lines.size

    /** Copies the working lines and counters into [state]. */
    fun publish(effects: List<Any?>) {
        linesVersion++
        state = state.copy(
            lines = lines.toList(),
            linesVersion = linesVersion,
            audioSentMs = audioSentMs,
            lastServerEventAtMs = lastAt,
        )
    }

    fun applyEvents(effects: List<Any?>) = publish(effects)

    fun notifyChanged(effects: List<Any?>) = publish(effects)

    /** Clears what a previous session left, keeping the pair, scene, context and terms. */
    fun reset() {
        lines.clear()
        draftSeqByWindow.clear()
        audioSentMs = 0L
        state = state.copy(
            phase = LivePhase.CONNECTING, degradeReason = null, sessionId = null, renderedDraftSeq = -1,
            renderedFinalSeq = -1, endedReason = null, endedStats = null, appliedTerms = emptyList(),
            autoTerms = emptyList(), lastError = null, resumed = false, resumedAfterRestart = false,
        )
        publish(emptyList())
    }

    fun setPair(sourceLang: String, targetLang: String) {
        state = state.copy(sourceLang = sourceLang, targetLang = targetLang)
    }

    fun currentPair(): LiveSessionState = state

    fun selectedPair(): Pair<String, String> = state.sourceLang to state.targetLang

    fun addTerm(term: String) {
        if (term !in state.terms) state = state.copy(terms = state.terms + term)
    }

    /** The session.start for the current pair, scene, context and terms. */
    fun buildSessionStart(): SessionStart = start()

    fun start(): SessionStart = SessionStart(
        state.sourceLang, state.targetLang, state.scene, state.capture, state.draftLayerRequested,
        state.maskRequested, terms = state.terms.ifEmpty { null }, context = state.context,
        autoSummarizeTerms = state.autoSummarizeTerms,
    )
}
