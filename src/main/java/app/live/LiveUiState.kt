/*
 * Gathers everything the live screen draws into one immutable snapshot, which is replaced through
 * copy. The helpers below derive views or cleared copies from it. The parameters after
 * remainingQuota have defaults, so callers may leave them out.
 */
package app.live

import app.error.AppError
import app.model.SessionStats
import app.model.TermAuto
import app.translation.state.LanguageSelectorState

/** Everything the live screen shows, published by [LivePresenter]. */
data class LiveUiState(
    val phase: LivePhase,
    val latencyMs: Int,
    val backlogMs: Int,
    val degradeReason: String?,
    val lines: List<UiLine>,
    val followLatest: Boolean,
    val reconnect: ReconnectInfo,
    val showSource: Boolean,
    val showTarget: Boolean,
    val fontScale: Float,
    val statusMessage: String?,
    val capturing: Boolean,
    val error: AppError?,
    val selectedLineIds: Set<Int>,
    val lastSpeechAt: Long,
    val deviceCount: Int,
    val sessionId: String?,
    val hints: List<String>,
    val endedReason: String?,
    val creditsExhausted: Boolean,
    val purchaseUrl: String?,
    val foregroundServiceRunning: Boolean?,
    val foregroundServiceError: String?,
    val forceServerTranslate: Boolean,
    val language: LanguageSelectorState,
    val contextText: String?,
    val contextMaxChars: Int,
    val contextTrimmedChars: Int,
    @JvmField val contextSource: String?,
    val autoSummarize: Boolean,
    @JvmField val autoTerms: List<TermAuto>,
    val sessionDurationMs: Long,
    val resumedSession: Boolean,
    val serverRestarted: Boolean,
    val resumeGraceSeconds: Int?,
    val endedStats: SessionStats?,
    val summaryAddedChars: Int,
    val remainingQuota: Int?,
    val lineUpdates: List<Int> = emptyList(),
    val version: Long = 0L,
    val endedSessionId: String? = null,
    val keepDraft: Boolean = false,
    val lineCount: Int = 0,
    val termCount: Int = 0,
    val pairs: Pair<String, String>? = null,
    val statusText: AppError? = null,
) {
    // The context fields under the names the compiled context toolbar reads.
    @JvmField val context: String? = contextText
    // Like context, these are filled from constructor values, so copy keeps them in step. As body
    // properties, they take no part in equals, hashCode or toString.
    @JvmField val maxContextChars: Int = contextMaxChars
    @JvmField val contextOverflowChars: Int = contextTrimmedChars
    @JvmField val autoSummarizeTerms: Boolean = autoSummarize
}

/** Changes whenever the lines do. */
val LiveUiState.revision: Long get() = version

/** The state with the error dismissed. */
fun LiveUiState.withoutError(): LiveUiState = copy(error = null)

/** The state once capture and the foreground service have stopped. */
fun LiveUiState.stopped(): LiveUiState = copy(capturing = false, foregroundServiceRunning = null, foregroundServiceError = null)

/**
 * Mirrors capturing alone, whatever the phase.
 */
val LiveUiState.isLive: Boolean get() = capturing

/**
 * Returns the same object as language.
 */
val LiveUiState.languageSupport: LanguageSelectorState get() = language

/**
 * Filters anew on each read and keeps the line order; with no final lines, the result is empty.
 */
val LiveUiState.finalSegments: List<UiLine> get() = lines.filter { it.isFinal }
