/*
 * Drives one live subtitle connection. It collects server messages from the channel, folds each
 * one into the LiveSession state and its subtitle lines, sends acks and log frames back, and
 * reports changes through optional callbacks and two state flows. connect opens the transport and
 * sends hello, and receive collects until the transport breaks. A retryable break launches
 * reconnect, which renews the token when auth expired, waits a backoff delay, then reconnects with
 * resumeSessionId and starts a new receive. The attempt counter, the authExpired flag and the
 * stored hello are shared across these calls; HelloOk resets the counter to zero.
 */
package app.live

import app.error.Clock
import app.error.Logger
import app.model.Ack
import app.model.Hello
import app.model.MaskSpan
import app.model.ClientLogs
import app.model.ErrorCodes
import app.model.ErrorMessage
import app.model.HelloOk
import app.model.Pong
import app.model.ServerState
import app.model.ServerTiming
import app.model.SessionEnded
import app.model.SessionReady
import app.model.SessionStart
import app.model.SessionState
import app.model.SubtitleDraft
import app.model.SubtitleFinal
import app.model.SubtitleRevise
import app.model.TailRevision
import app.model.TermApplied
import app.model.TermAuto
import app.model.UsageTick
import app.navigation.MessageChannel
import app.text.codePointLength
import app.text.codePointText
import app.text.takeCodePoints
import app.translation.state.DraftDiff
import app.translation.state.DraftState
import app.translation.state.FinalState
import app.translation.state.TextRewriteResult
import app.translation.state.appended
import app.translation.state.rewrote
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Each backoffMs entry is the wait before one reconnect attempt, so its size is the number of
 * attempts allowed before onReconnectExhausted. Every coroutine this class starts is launched in
 * scope.
 */
class LiveController(
    internal val session: LiveSession,
    internal val channel: MessageChannel,
    private val clock: Clock,
    @JvmField val scope: CoroutineScope,
    private val backoffMs: List<Long>,
    internal val logger: Logger
) {
    /**
     * Built from TransportDisconnectedException. retryable decides whether receive schedules a
     * reconnect, and authExpired makes the next reconnect renew the token first.
     */
    private data class Break(
        val reason: String?,
        val retryable: Boolean,
        val authExpired: Boolean
    )

    companion object {
        /**
         * Cap on any single backoff wait; a backoffMs entry of 60000 is waited as 30000.
         */
        const val MAX_DELAY_MS = 30_000L
    }

    private val maxDelayMs = MAX_DELAY_MS
    /**
     * Seeded from session.state() at construction and replaced on every publishState.
     */
    private val stateFlow = MutableStateFlow(session.state())
    /**
     * Holds the last non-empty effect list; an empty list leaves it unchanged.
     */
    private val messagesFlow = MutableStateFlow<List<Any?>>(emptyList())
    private var sessionJob: Job? = null
    /**
     * Assigned by receive to the coroutine running reconnect, and replaced on each retryable drop.
     */
    @JvmField var reconnectJob: Job? = null
    /**
     * Set by an AUTH_EXPIRED error frame or a break flagged authExpired; only reconnect clears it,
     * after a successful token refresh.
     */
    private var authExpired = false

    /**
     * Listener hooks; each is invoked with ?.invoke, so an unset hook is simply skipped.
     */
    var onOpened: ((Any?) -> Unit)? = null
    var onConnecting: ((Any?) -> Unit)? = null
    var onClosed: ((Any?) -> Unit)? = null
    var onEnded: ((Any?, Any?) -> Unit)? = null
    var onError: ((Any?) -> Unit)? = null
    var onStartMessage: ((Any?) -> Unit)? = null
    var onStateChanged: ((Any?) -> Unit)? = null
    var onDraftUpdated: ((Any?) -> Unit)? = null
    var onSessionReady: ((Any?) -> Unit)? = null
    var onRevised: ((Any?) -> Unit)? = null
    var onTermAuto: ((Any?) -> Unit)? = null
    var onFinished: ((Any?) -> Unit)? = null
    var onRetry: ((Any?, Any?, Any?) -> Unit)? = null
    var onMessagesChanged: ((List<Any?>) -> Unit)? = null

    // Collects server messages until the transport drops; returns why it dropped, or null.
    private suspend fun collectMessages(): Break? {
        // Returns null when channel.incoming completes normally; only
        // TransportDisconnectedException is turned into a Break, and any other exception reaches
        // the caller.
        return try {
            channel.incoming.collect { handleMessage(it) }
            null
        } catch (error: TransportDisconnectedException) {
            Break(error.reason, error.retryable, error.authExpired)
        }
    }

    /**
     * lastAttemptAt is stamped by connect, and lastConnectedAt by each HelloOk.
     */
    private var lastAttemptAt = -1L
    private var lastConnectedAt = -1L
    /**
     * Collects in scope and only records an auth expiry from the break; unlike receive, it never
     * schedules a reconnect.
     */
    fun startSession(params: SessionStart) {
        scope.launch {
            val breakInfo = collectMessages()
            if (breakInfo != null && breakInfo.authExpired) {
                authExpired = true
            }
        }
    }

    /**
     * Reads session.state() afresh, so listeners see the state left by handleMessage.
     * onStateChanged fires on every call, but onMessagesChanged fires only for a non-empty list.
     */
    internal fun publishState(list: List<Any?>) {
        val currentState = session.state()
        stateFlow.value = currentState
        if (list.isNotEmpty()) {
            messagesFlow.value = list
            onMessagesChanged?.invoke(list)
        }
        onStateChanged?.invoke(currentState)
    }

    /**
     * Each branch updates session.state, calls session.publish and may fill effects. Afterwards
     * every SendToServer effect is sent and the whole list goes to publishState.
     */
    private suspend fun handleMessage(message: Any) {
        var effects: List<Any?> = emptyList()
        // Stamped before dispatch, so every message counts as activity, including types the when
        // does not know.
        session.lastAt = session.clock.now()
        // Checked before the when, so the flag is set even though the ErrorMessage branch below
        // also handles this frame.
        if (message is ErrorMessage && message.code == "AUTH_EXPIRED") {
            authExpired = true
            logger.warn("LiveController", "服务端回了 AUTH_EXPIRED：本次连接结束后先刷 token 再重连", null)
        }
        when (message) {
            is HelloOk -> {
                onStartMessage?.invoke(message)
                // A null or non-positive window falls back to 2000: 0 becomes 2000, while 90 stays
                // 90.
                val resumeWindowSecs = message.limits.resumeWindowSecs
                val number = if (resumeWindowSecs != null && resumeWindowSecs > 0) {
                    resumeWindowSecs
                } else {
                    2000
                }
                // The handshake leaves the phase at CONNECTING; a later SessionState sets the live
                // phase. maxContextChars keeps its previous value when the server omits it.
                session.state = session.state.copy(
                    phase = LivePhase.CONNECTING,
                    sessionId = message.sessionId,
                    supportsDraft = "draft" in message.features,
                    supportsMask = "mask" in message.features,
                    supportsLanguages = "languages" in message.features,
                    resumeWindowSecs = number,
                    resumed = message.resumed,
                    resumedAfterRestart = message.resumedAfterRestart,
                    maxContextChars = message.limits.maxContextChars ?: session.state.maxContextChars
                )
                session.publish(effects)
                // Reset on a successful handshake, so the next drop starts again from the first
                // backoffMs entry.
                attempt = 0
                lastConnectedAt = session.clock.now()
                onOpened?.invoke(message)
            }

            is SessionReady -> {
                session.state = session.state.copy(
                    sessionId = message.sessionId,
                    contextSource = message.contextSource,
                    asrModel = message.asrModel,
                    mtModel = message.mtModel,
                    scene = message.scene
                )
                session.publish(effects)
                onSessionReady?.invoke(message)
            }

            is SessionState -> {
                val wire = message.state
                // A wire value that fromWire does not recognise becomes DEGRADED.
                val nextPhase = when (ServerState.fromWire(wire)) {
                    null -> LivePhase.DEGRADED
                    ServerState.CONNECTING -> LivePhase.CONNECTING
                    ServerState.LISTENING -> LivePhase.LISTENING
                    ServerState.LAGGING -> LivePhase.LAGGING
                    ServerState.PAUSED -> LivePhase.PAUSED
                    ServerState.DEGRADED -> LivePhase.DEGRADED
                    ServerState.ENDED -> LivePhase.ENDED
                }
                val reason = message.reason
                // The server's reason is kept, even null, unless the phase is DEGRADED with a null
                // or blank reason. In that case a local text naming the wire value is used, so an
                // unknown state "x" with no reason still gets an explanation. A LISTENING update
                // with a null reason clears any earlier degradeReason.
                val degradeReason = if (nextPhase != LivePhase.DEGRADED || (reason != null && !reason.isBlank())) {
                    reason
                } else {
                    "服务端报告了本版本不认识的状态「$wire」"
                }
                session.state = session.state.copy(
                    phase = nextPhase,
                    backlogMs = message.backlogMs,
                    rttMs = message.rttMs,
                    degradeReason = degradeReason
                )
                session.publish(effects)
            }

            is SubtitleDraft -> {
                val lines = session.lines
                val lastSeqByWindow = session.draftSeqByWindow
                val windowId = message.windowId
                val lastSeq = lastSeqByWindow[windowId]
                val seq = message.seq
                // Drafts older than the last one seen for this window are ignored.
                if (lastSeq == null || seq > lastSeq) {
                    // An equal seq counts as stale: if the last seq was 5, a repeated 5 is dropped
                    // and 6 is accepted. The first draft of a window has no lastSeq and is always
                    // accepted.
                    lastSeqByWindow[windowId] = seq
                    val draftState = DraftState(
                        message.text,
                        message.masks.map { mark ->
                            MaskSpan(mark.index, mark.hidden, mark.kind)
                        }
                    )
                    val result = ArrayList<Any?>()
                    effects = result
                    // Only a line of this window that is still a draft is updated. If the window's
                    // line is already final, a new draft line is appended instead.
                    val existingLine = lines.lastOrNull { it.windowId == windowId && it.state is DraftState }
                    if (existingLine == null) {
                        // A new line produces no DraftAppended effect, and its sourceText stays
                        // empty until a final arrives.
                        lines.add(
                            SubtitleLine(
                                windowId = message.windowId,
                                state = draftState,
                                sourceText = "",
                                lastDraftSeq = message.seq,
                                firstVisibleAtMs = session.clock.now()
                            )
                        )
                    } else {
                        val text = message.text
                        val previousText = (existingLine.state as DraftState).text
                        // Compare by code points: keep the common prefix, report the rest as appended.
                        val diff = if (previousText == null) {
                            DraftDiff(0, text, false)
                        } else {
                            // The comparison walks code points, so surrogate pairs are never
                            // split. For "abc" then "abx", common is 2, appended is "x" and
                            // rewrote is true; for "ab" then "abc", appended is "c" and rewrote is
                            // false.
                            val limit = minOf(codePointLength(previousText), codePointLength(text))
                            var common = 0
                            while (common < limit && codePointText(common, previousText) == codePointText(common, text)) {
                                common++
                            }
                            val previousCount = previousText.codePointCount(0, previousText.length)
                            val nextCount = text.codePointCount(0, text.length)
                            var appended = text
                            // With no common prefix the whole new text counts as appended: "xy"
                            // followed by "ab" appends "ab" and also marks a rewrite.
                            if (common > 0) {
                                appended = if (common >= text.codePointCount(0, text.length)) {
                                    ""
                                } else {
                                    text.substring(text.offsetByCodePoints(0, common))
                                }
                            }
                            // A rewrite is reported when the old text had code points past the
                            // common prefix, or when the new text is shorter than the old.
                            DraftDiff(common, appended, previousCount > common || nextCount < previousCount)
                        }
                        existingLine.state = draftState
                        existingLine.lastDraftSeq = seq
                        if (diff.appended.isNotEmpty()) {
                            result.add(DraftAppended(windowId, diff.appended))
                        }
                        if (diff.rewrote) {
                            result.add(DraftRewritten(windowId))
                        }
                    }
                    val state = session.state
                    // renderedDraftSeq only moves forward, so a lower seq cannot lower it.
                    val updated = state.copy(renderedDraftSeq = maxOf(state.renderedDraftSeq, seq))
                    session.state = updated
                    // Negative sequence values are sent as 0 in the Ack.
                    result.add(
                        SendToServer(
                            Ack(updated.lastDraftSeq.coerceAtLeast(0), updated.lastFinalSeq.coerceAtLeast(0))
                        )
                    )
                    session.publish(effects)
                }
            }

            is SubtitleFinal -> {
                val lines = session.lines
                val result = ArrayList<Any?>()
                val windowId = message.windowId
                // This matches the window's last line whatever its state, so a repeated final
                // overwrites the same line.
                val existingLine = lines.lastOrNull { it.windowId == windowId }
                val seq = message.seq
                val text = message.text
                val replacedDraft = message.replacedDraft
                if (existingLine != null) {
                    val wasDraft = existingLine.state is DraftState
                    // FinalState's first field, which the revise branch fills with the replaced
                    // code-point count, starts at 0 here.
                    existingLine.state = FinalState(0, text, replacedDraft)
                    existingLine.sourceText = message.sourceText
                    existingLine.finalSeq = seq
                    existingLine.firstVisibleLatMs = message.firstVisibleLatMs
                    // DraftFinalized is emitted only when the server says a draft was replaced and
                    // this line really was a draft.
                    if (replacedDraft && wasDraft) {
                        result.add(DraftFinalized(windowId))
                    }
                } else {
                    // A final for an unseen window adds a new line with replacedDraft false. If
                    // the server claimed a draft was replaced, a final_without_draft warning is
                    // sent upstream.
                    lines.add(
                        SubtitleLine(
                            windowId = message.windowId,
                            state = FinalState(0, text, false),
                            sourceText = message.sourceText,
                            finalSeq = message.seq,
                            firstVisibleAtMs = session.clock.now(),
                            firstVisibleLatMs = message.firstVisibleLatMs
                        )
                    )
                    if (replacedDraft) {
                        result.add(
                            SendToServer(
                                ClientLogs.warn(
                                    "final_without_draft",
                                    "windowId=$windowId replacedDraft=true 但本端没有该窗的草稿"
                                )
                            )
                        )
                    }
                }
                val state = session.state
                session.state = state.copy(renderedFinalSeq = maxOf(state.renderedFinalSeq, seq))
                // Trim the oldest finished lines beyond the limit; drafts are kept.
                val maxLines = session.maxLines
                // Finished lines are removed from the front, up to the excess, and drafts are
                // skipped. With maxLines 3, [F,D,F,F,F] becomes [D,F,F]. If drafts make up most of
                // the list, it can stay above maxLines.
                if (lines.size > maxLines) {
                    val excess = lines.size - maxLines
                    val iterator = lines.iterator()
                    var removed = 0
                    while (iterator.hasNext() && removed < excess) {
                        if (iterator.next().state !is DraftState) {
                            iterator.remove()
                            removed++
                        }
                    }
                }
                val updated = session.state
                result.add(
                    SendToServer(
                        Ack(updated.lastDraftSeq.coerceAtLeast(0), updated.lastFinalSeq.coerceAtLeast(0))
                    )
                )
                // result is published directly and assigned to effects afterwards, so the send
                // loop below still sends the Ack.
                session.publish(result)
                // Runs before the Ack is sent and before publishState.
                onFinished?.invoke(message)
                effects = result
            }

            is SubtitleRevise -> {
                val windowId = message.windowId
                val existingLine = session.lines.lastOrNull { it.windowId == windowId }
                // A revise for an unknown window only sends a revise_without_line warning;
                // onRevised still fires below.
                if (existingLine == null) {
                    effects = listOf(
                        SendToServer(
                            ClientLogs.warn("revise_without_line", "windowId=$windowId seq=${message.seq}")
                        )
                    )
                } else {
                    val count = TailRevision.replaceCount(message.kind, message.count)
                    var text = existingLine.state.displayText()
                    // Replace the last `count` code points unless the new text already extends the kept prefix.
                    if (count != 0) {
                        // Example with text "hello" and count 2: kept is "hel". A new text "help"
                        // starts with "hel" and is used as is. A new text "world" does not, so its
                        // last 2 code points "ld" are appended, giving "helld". If count is at
                        // least the new text's length, all of it follows kept.
                        val kept = takeCodePoints(codePointLength(text) - count, text)
                        val keptLength = codePointLength(kept)
                        text = message.text
                        if (takeCodePoints(keptLength, text) != kept) {
                            val newLength = codePointLength(text)
                            if (count <= 0) {
                                text = ""
                            } else if (count < newLength) {
                                text = text.substring(text.offsetByCodePoints(0, newLength - count))
                            }
                            text = kept + text
                        }
                    }
                    // The line keeps its kind: a draft keeps its masks, and a final records count
                    // in its first field.
                    val revised = when (val current = existingLine.state) {
                        is DraftState -> DraftState(text, current.masks)
                        is FinalState -> FinalState(count, text, current.replacedDraft)
                    }
                    existingLine.state = revised
                    val result = ArrayList<Any?>()
                    effects = result
                    // TailRevised is emitted only for a positive count.
                    if (count > 0) {
                        result.add(TailRevised(windowId, count))
                    }
                    session.publish(effects)
                }
                onRevised?.invoke(message)
            }

            is TermApplied -> {
                // Each TermApplied is appended, even when an equal term is already in the list.
                session.state = session.state.copy(
                    appliedTerms = session.state.appliedTerms + message
                )
                session.publish(effects)
            }

            is TermAuto -> {
                // When auto terms are disabled, the message only triggers a publish; onTermAuto
                // still fires.
                if (!session.state.termAutoEnabled) {
                    session.publish(effects)
                } else {
                    val term = message.term.trim()
                    if (term.isNotEmpty()) {
                        val autoTerms = session.state.autoTerms
                        // Matching uses trimmed terms. A match is replaced in place so the order
                        // is kept, and otherwise the term is appended; the stored message keeps
                        // its untrimmed term.
                        val index = autoTerms.indexOfFirst { it.term.trim() == term }
                        val updatedTerms = if (index >= 0) {
                            autoTerms.toMutableList().also { it[index] = message }
                        } else {
                            autoTerms + message
                        }
                        session.state = session.state.copy(autoTerms = updatedTerms)
                        // This path copies a snapshot of the lines and linesVersion into the state
                        // instead of calling session.publish; publishState below still runs.
                        session.state = session.state.copy(
                            lines = session.lines.toList(),
                            linesVersion = session.linesVersion
                        )
                    } else {
                        session.publish(effects)
                    }
                }
                onTermAuto?.invoke(message)
            }

            is ServerTiming -> {
                session.state = session.state.copy(
                    serverDelayMs = message.delayMs,
                    batchSize = message.batchSize.coerceAtLeast(1)
                )
                session.publish(effects)
            }

            is UsageTick -> {
                session.state = session.state.copy(
                    audioSentMs = message.audioMs,
                    billedSessionMs = message.billedMs,
                    activeSessions = message.activeSessions
                )
                session.publish(effects)
            }

            is SessionEnded -> {
                session.state = session.state.copy(
                    phase = LivePhase.ENDED,
                    endedReason = message.reason,
                    endedStats = message.stats
                )
                session.publish(effects)
                // onEnded gets the reason with a null second argument, then onClosed fires. The
                // ENDED phase later stops receive from reconnecting.
                onEnded?.invoke(message.reason, null)
                onClosed?.invoke(message)
            }

            is Pong -> {
                // The round trip uses the local clock against the echoed sentAtMs and is clamped
                // at 0, so a later sentAtMs yields 0.
                val roundTrip = (session.clock.now() - message.sentAtMs).coerceAtLeast(0L)
                session.state = session.state.copy(
                    rttMs = roundTrip.toInt()
                )
                session.publish(effects)
            }

            is ErrorMessage -> {
                session.state = session.state.copy(
                    lastError = message
                )
                // UNKNOWN_TYPE only increments a counter and leaves the phase alone.
                if (message.code == "UNKNOWN_TYPE") {
                    session.state = session.state.copy(
                        unknownTypeCount = session.state.unknownTypeCount + 1
                    )
                    session.publish(effects)
                } else {
                    // A retryable error is only recorded, except PROTOCOL_VERSION_UNSUPPORTED.
                    // Every other error degrades the session and fires onError.
                    if (message.retryable && message.code != "PROTOCOL_VERSION_UNSUPPORTED") {
                        session.publish(effects)
                    } else {
                        session.state = session.state.copy(
                            phase = LivePhase.DEGRADED,
                            degradeReason = if (message.message.isBlank()) {
                                // A blank server message falls back to the text ErrorCodes gives
                                // for the code.
                                ErrorCodes.getErrorMessage(message.code)
                            } else {
                                message.message
                            }
                        )
                        session.publish(effects)
                        onError?.invoke(message)
                    }
                }
            }

            else -> {
                // Effects stay empty here, so nothing is sent, but publishState still fires
                // onStateChanged.
                logger.warn("LiveController", "状态机不认识的消息类型：${message::class.simpleName}", null)
            }
        }
        for (effect in effects.filterIsInstance<SendToServer>()) {
            // A failed send is swallowed, so the remaining effects and the collection continue.
            runCatching { channel.send(effect.message) }
        }
        publishState(effects)
    }

    @JvmField var connectJob: Job? = null
    @JvmField var receiveJob: Job? = null
    /**
     * The last hello passed to connect; receive reuses it for reconnects and does not reconnect
     * while it is null.
     */
    private var hello: Hello? = null
    /**
     * Reconnect attempts since the last HelloOk. It is 1-based while waiting and is used as the
     * index into backoffMs.
     */
    private var attempt = 0

    /** Renews the token after AUTH_EXPIRED: Ok(new token), or Err (retryable when transient). */
    var refreshToken: (suspend () -> app.error.Result<String>)? = null
    /**
     * Receives the drop reason once attempt exceeds the number of backoffMs entries.
     */
    var onReconnectExhausted: ((String) -> Unit)? = null
    /**
     * Receives the refresh error text, or the drop reason, and whether the refresh error was
     * retryable.
     */
    var onAuthLost: ((String, Boolean) -> Unit)? = null

    /** Opens the transport and sends hello; a hello that resumes nothing starts a new session; a [retry] keeps counting attempts. */
    suspend fun connect(hello: Hello, retry: Boolean = false) {
        // Stored before opening, so a drop during this connection can reuse it.
        this.hello = hello
        // A hello without resumeSessionId resets the session and publishes the empty state, while
        // a resuming hello keeps the existing lines. The counter survives when retry is true.
        if (hello.resumeSessionId == null) {
            if (!retry) attempt = 0
            session.reset()
            publishState(emptyList())
        }
        lastAttemptAt = clock.now()
        onConnecting?.invoke(hello)
        channel.connect()
        // A failed hello send is only logged; the caller still goes on to receive.
        runCatching { channel.send(hello) }.onFailure { logger.warn("LiveController", "hello 发送失败", it) }
    }

    /** Collects until the transport ends; a retryable drop schedules [reconnect] with backoff. */
    suspend fun receive() {
        // A normal end of the incoming stream returns here without any reconnect.
        val breakInfo = collectMessages() ?: return
        if (breakInfo.authExpired) {
            authExpired = true
        }
        val last = hello
        val reason = breakInfo.reason ?: "连接断开"
        // There is no reconnect for a non-retryable break, before any connect, or after the
        // session ended.
        if (!breakInfo.retryable || last == null || session.state.phase == LivePhase.ENDED) {
            logger.warn("LiveController", "连接已断开，不再重连：$reason", null)
            // An error frame before the close has already told why.
            if (session.state.lastError == null) onError?.invoke(reason)
            return
        }
        // The launched reconnect runs on its own, and receive returns immediately.
        reconnectJob = scope.launch { reconnect(last, reason) }
    }

    private suspend fun reconnect(last: Hello, reason: String) {
        // The token from the last hello is used unless a refresh replaces it.
        var token = last.token
        if (authExpired) {
            val renewed = refreshToken?.invoke()
            val error = renewed?.errorOrNull()
            // A missing refresher or a failed refresh ends reconnection through onAuthLost, and no
            // attempt is counted.
            if (renewed == null || error != null) {
                onAuthLost?.invoke(error?.displayMessage ?: reason, error?.retryable == true)
                return
            }
            token = renewed.value
            authExpired = false
        }
        // With backoffMs [1000, 2000, 5000], attempt 1 waits 1000 and attempt 3 waits 5000, while
        // attempt 4 hits onReconnectExhausted.
        attempt++
        if (attempt > backoffMs.size) {
            onReconnectExhausted?.invoke(reason)
            return
        }
        val delayMs = backoffMs[attempt - 1].coerceAtMost(maxDelayMs)
        logger.info("LiveController", "连接断开（$reason），${delayMs} ms 后第 $attempt 次重连")
        onRetry?.invoke(attempt, delayMs, reason)
        delay(delayMs)
        // The resume uses the current sessionId and the possibly renewed token. retry = true keeps
        // the attempt count, even when sessionId is null and the session is reset.
        connect(last.copy(token = token, resumeSessionId = session.state.sessionId), retry = true)
        // Collected outside this job, so a stop that cancels a pending reconnect still gets session.ended.
        receiveJob = scope.launch { receive() }
    }

    /**
     * Splits the pair into source and target for session.setPair.
     */
    fun setLanguagePair(pair: Pair<String, String>) = session.setPair(pair.first, pair.second)

    /**
     * Sends the start parameters like any other client message, without waiting.
     */
    fun start(params: SessionStart) = send(params)

    /** Sends a client message (session.start, ack...) without waiting for it. */
    fun send(message: Any) {
        // Returns before the message goes out; sendObject runs in a coroutine launched in scope.
        scope.launch { sendObject(message) }
    }
}
