/*
 * Exposes model and session-state fields under the names callers read them by. Each getter returns
 * its field unchanged, and label joins source and target with an arrow, so ru and zh give ru→zh.
 */
package app.live

import app.model.Pong
import app.model.SubtitleRevise
import app.translation.state.LineState

// Names the controller reads messages and state under.

val SubtitleRevise.count: Int get() = replacedTailChars
val Pong.sentAtMs: Long get() = ts
val LiveSessionState.lastDraftSeq: Int get() = renderedDraftSeq
val LiveSessionState.lastFinalSeq: Int get() = renderedFinalSeq
val LiveSessionState.termAutoEnabled: Boolean get() = autoSummarizeTerms
val LiveSessionState.activeSession: String? get() = sessionId

fun LineState.displayText(): String = text

val app.model.HelloOk.caps: List<String> get() = features

fun app.model.LanguagePair.label(): String = "$source→$target"
