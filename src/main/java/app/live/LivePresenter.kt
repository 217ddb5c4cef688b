/*
 * Runs the live-translation screen. It loads stored settings and term anchors, starts 16 kHz mono
 * microphone capture, and connects the live session. Session callbacks, retry status and user
 * actions update the session store. publishState then rebuilds the single LiveUiState flow from
 * the store, the retry status and the recorder. Writes to that flow are synchronized on the
 * presenter. A generation counter stops an old session's status collector from publishing once
 * stopSession runs. awaitReady lets callers wait until the first settings load has finished.
 */
package app.live

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import app.audio.AudioModule
import app.error.AppError
import app.error.Clock
import app.error.Err
import app.error.Logger
import app.error.Ok
import app.error.Result
import app.model.AudioConfig
import app.model.CapabilitiesPending
import app.model.ClientInfo
import app.model.ErrorMessage
import app.model.Hello
import app.navigation.AccountService
import app.navigation.ForegroundController
import app.navigation.LiveSettingsRepository
import app.navigation.PresenterEventHandler
import app.navigation.ResumeRepository
import app.navigation.StartFlow
import app.playback.AudioRecorder
import app.recording.RecordingManager
import app.translation.state.FinalState
import app.translation.state.LanguageSelection
import app.translation.state.RetryPolicy
import app.translation.state.languagePair
import app.translation.state.evidence
import app.error.recordException
import app.translation.state.ReconnectPhase
import app.translation.state.RetryStatus
import app.live.ui.LiveSessionTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/**
 * The two optional dependencies default to null. With no recording manager, captured frames and
 * the capture-stopped hook reach no recorder.
 */
class LivePresenter(
    val store: LiveSessionStore,
    @JvmField
    val session: LiveController,
    @JvmField
    val audioModule: AudioModule,
    @JvmField
    val clock: Clock,
    @JvmField
    val scope: CoroutineScope,
    val cloudClient: LiveSettingsRepository,
    val settingsLoader: LiveSettingsRepository,
    val startFlow: StartFlow,
    val termsFetcher: LiveSettingsRepository,
    @JvmField
    val logger: Logger,
    @JvmField
    val foreground: ForegroundController,
    val accountService: AccountService,
    /** The session history the session and its final lines are written to; none in previews. */
    val history: ResumeRepository? = null,
    /** The local recording kept while live and linked to the session; none, no recording. */
    val recordingManager: RecordingManager? = null,
) {
    /** Keeps the history writes one at a time. */
    val historyLock = Mutex()

    /**
     * Holds the two-argument action callback; nothing in this class invokes it.
     */
    var actionListener: ((Any?, Any?) -> Unit)? = null
    /**
     * Collector of retryPolicy.status, started by each successful startSync; the previous one is
     * cancelled before a new one launches.
     */
    var watchJob: Job? = null
    /**
     * Holds a retry job; nothing in this class assigns it.
     */
    var retryJob: Job? = null
    @JvmField
    var pendingLanguagePair: Pair<String, String>? = null
    /**
     * True only when the loaded settings say termsConfirmed == true, so a null value counts as not
     * confirmed.
     */
    var termsValidated = false
    /**
     * Quota narrowed to Int by updateQuota and copied into the UI state on every publish.
     */
    var remainingQuota: Int? = null

    // 会话代号：每次停止时递增
    @JvmField
    var generation = 0L
    /**
     * Holds the one-argument event callback; nothing in this class invokes it.
     */
    var eventListener: ((Any?) -> Unit)? = null
    /**
     * Called by startSync when the account reports no login; the start is then abandoned.
     */
    var onLoginRequired: (() -> Unit)? = null
    /**
     * Alias of onLoginRequired: reading or writing either one changes the same callback.
     */
    var onRequireAuth: (() -> Unit)?
        get() = onLoginRequired
        set(value) { onLoginRequired = value }
    /**
     * Holds the shop callback; nothing in this class invokes it.
     */
    var onRequireShop: (() -> Unit)? = null
    /**
     * Holds the message callback; nothing in this class invokes it.
     */
    var onMessage: ((String) -> Unit)? = null
    /**
     * Invoked only after capture starts successfully in startSync; by default it begins the local
     * recording.
     */
    var onCaptureStarted: (() -> Unit)? = { startLocalRecording() }
    /**
     * Holds a pending job; nothing in this class assigns it.
     */
    var pendingJob: Job? = null
    /**
     * Holds a session job; nothing in this class assigns it.
     */
    var sessionJob: Job? = null
    val controller: LiveController get() = session

    /**
     * Initial screen state: connecting, no lines, reconnect idle, font scale 30, capabilities
     * pending, and a requested pair of "ru" to "zh" until fetchTerms loads the stored pair.
     */
    @JvmField
    val _uiState = MutableStateFlow(
        LiveUiState(
            LivePhase.CONNECTING, 0, 0, null, emptyList(), true,
            ReconnectUi(ReconnectPhase.IDLE, 0, 0L), true, true, 30.0f, null, false, null, emptySet(), 0L, 1,
            null, emptyList(), null, false, null, null, null, false,
            LanguageSelection(false, CapabilitiesPending, "ru", "zh", null), null, 2000, 0, null, true,
            emptyList(), 0L, false, false, null, null, 0, null
        )
    )
    /**
     * The same flow object as _uiState, so writes through either name reach the same observers.
     */
    @JvmField
    val uiState: MutableStateFlow<LiveUiState> = _uiState
    /**
     * Pairs whose experimental warning the user chose to skip; startSync does not ask again for a
     * pair in this set.
     */
    @JvmField
    val ignoredLanguagePairs = mutableSetOf<Pair<String, String>>()

    /**
     * Defaults used until fetchTerms replaces them with the loaded preferences.
     */
    var settings: LivePreferences = LivePreferences(true, true, 30.0f, "classroom", "mic", "ru", "zh", "", null)
    /**
     * Its status flow drives the reconnect UI; session.onRetry and session.onOpened write its
     * state directly.
     */
    val retryPolicy = RetryPolicy(clock, logger)

    /**
     * Completed once at the end of fetchTerms; awaitReady suspends on it.
     */
    private val settingsLoaded = kotlinx.coroutines.CompletableDeferred<Unit>()

    // After every property above is set: fetchTerms may run at once on another thread.
    init {
        // Runs the first settings and terms load in the background, so awaitReady is needed before
        // relying on loaded values.
        scope.launch { fetchTerms() }
        // Each captured frame also goes to the local recording; it ends when capture stops.
        (audioModule.recorder as AudioRecorder).onFrame = { recordingManager?.recorder?.offer(it) }
        // Ties the end of the local recording to the capture stopping, so both end together.
        audioModule.onStopped = { finishLocalRecording() }
    }

    /**
     * Updates the store pair and the cached settings right away, then saves the pair to the cloud
     * asynchronously.
     */
    fun setLanguagePair(source: String, target: String, keepDraft: Boolean) {
        store.setPair(source, target)
        settings = settings.copy(
            sourceLang = source,
            targetLang = target
        )
        scope.launch {
            cloudClient.saveLanguages(source, target)
        }
        // With keepDraft false and a known pairs list, the session restarts under the new pair.
        // With keepDraft true, or pairs still null, only the stored pair changes.
        if (!keepDraft && store.state().pairs != null) {
            session.start(store.start())
        }
        publishState()
    }

    /**
     * Blank or null messages are ignored, so an empty server error never replaces one already
     * shown.
     */
    @Synchronized
    fun setError(message: String?) {
        if (message.isNullOrBlank()) {
            return
        }
        _uiState.value = _uiState.value.copy(error = AppError("LOCAL_LIVE_ERROR", message))
    }

    /**
     * Null leaves creditsExhausted unchanged. Zero or a negative value sets it true, and anything
     * positive clears it; for example, 0 gives true and 1500 gives false.
     */
    @Synchronized
    fun setRemainingMs(remainingMs: Long?) {
        if (remainingMs == null) {
            return
        }
        _uiState.value = _uiState.value.copy(creditsExhausted = remainingMs <= 0L)
    }

    /**
     * Tears down in order: audio capture, then the foreground service, then the session jobs, then
     * the UI state. A failure in one step is caught, so the later steps still run.
     */
    fun stopSession(userMessage: String, code: String, keepDraft: Boolean) {
        // Bumping the generation silences the status collector started by the last startSync
        // call, because it publishes only while its captured generation still matches. It is
        // cancelled when the next startSync launches its own.
        generation++
        if (_uiState.value.capturing || (audioModule.recorder as AudioRecorder).isRecording) {
            // Capture is stopped if either the UI or the recorder says it is running, so a
            // mismatch between the two still ends the microphone.
            runCatching { audioModule.stop() }.onFailure { t ->
                logger.error("LivePresenter", "停采集失败（继续撤前台服务）", t)
            }
        }
        runCatching { foreground.stopForeground() }
            .onFailure { logger.error("LivePresenter", "撤前台服务失败", it) }
        // Any failure while cancelling the connect, reconnect and receive jobs is swallowed without
        // logging.
        runCatching {
            // Cancelled jobs stay assigned except receiveJob, which is cleared here. startSync
            // cancels any old connect job again before launching a new one.
            session.connectJob?.cancel(null)
            session.reconnectJob?.cancel(null)
            session.receiveJob?.cancel(null)
            session.receiveJob = null
        }
        synchronized(this) {
            _uiState.value = _uiState.value.copy(
                capturing = false,
                // A stop with no message (the session ended on its own) keeps the error shown.
                error = if (userMessage.isEmpty()) _uiState.value.error else AppError(
                    retryable = true,
                    code = code,
                    userMessage = userMessage,
                    nextOptionID = null
                ),
                endedSessionId = null,
                endedReason = null,
                keepDraft = keepDraft
            )
        }
        // Rebuilds the rest of the UI from the store, so capturing is re-read from the recorder
        // after the stop.
        publishState()
    }

    /**
     * Must finish before awaitReady returns. It loads preferences, pushes display, scene and
     * capture flags into the store, sets the stored language pair, then loads confirmed term
     * anchors.
     */
    suspend fun fetchTerms() {
        settings = settingsLoader.load()
        termsValidated = settings.termsConfirmed == true
        val showSource = settings.showSource
        store.current = store.current.copy(draftLayerRequested = showSource, maskRequested = settings.showTarget)
        store.notifyChanged(emptyList())
        val scene = settings.scene
        val capture = settings.capture
        store.current = store.current.copy(scene = scene, capture = capture, autoSummarizeTerms = settings.aiAutoSummary)
        store.notifyChanged(emptyList())
        store.setPair(settings.sourceLang, settings.targetLang)
        // A failed term read is logged, and the session then starts with no anchors instead of
        // failing the load.
        val loaded = runCatching { termsFetcher.confirmedTerms() }
        loaded.exceptionOrNull()?.let {
            logger.error("LivePresenter", "读已确认术语锚失败，本次 session.start 不带锚", it)
        }
        val terms = loaded.getOrDefault(emptyList())
        val state = store.current
        // Trims, drops blanks and removes duplicates; for example, [" a ", "a", ""] becomes ["a"].
        val candidateWords = terms.map { it.trim() }.filter { it.isNotEmpty() }.distinct()
        store.current = state.copy(terms = candidateWords)
        store.current = store.current.copy(lines = store.lines.toList(), updatedAtMs = store.lastUpdatedMs)
        logger.info("LivePresenter", "已确认术语锚 ${terms.size} 个，随 session.start 上行")
        // A line is shown only when the store reports it both ready and requested. The font scale
        // comes from the loaded settings.
        synchronized(this) {
            val current = _uiState.value
            val fontSize = settings.fontSize
            val snapshot = store.state()
            val showSourceLine = snapshot.sourceReady && snapshot.showSource
            val latest = store.state()
            _uiState.value = current.copy(
                showSource = showSourceLine,
                showTarget = latest.targetReady && latest.showTarget,
                fontScale = fontSize
            )
        }
        publishState()
        // Completed only after the UI has been published, so awaitReady callers see the loaded
        // state.
        settingsLoaded.complete(Unit)
    }

    // One publish at a time: a late one from a session callback must not drop a newer pending pair.
    @Synchronized
    fun publishState() {
        // Takes a single store snapshot and a single retry status, then writes them in one copy.
        // The UI state thereby never mixes two store versions.
        val state = store.state()
        val status = retryPolicy.status.value
        // Each line keeps its list position as its index and is marked final when its state is
        // FinalState.
        val lines = state.lines.mapIndexed { index, line ->
            UiLine(line.windowId, line.state.text, line.sourceText, index, line.state is FinalState)
        }
        val current = _uiState.value
        val showSource = state.sourceReady && state.showSource
        val showTarget = state.targetReady && state.showTarget
        val termCount = state.confirmedTerms.size
        val quota = remainingQuota
        // Capturing comes from the recorder itself, not from the previous UI flag.
        val capturing = (audioModule.recorder as AudioRecorder).isRecording
        val reconnect = ReconnectUi(status.phase, status.attempt, status.nextDelayMs)
        val language = _uiState.value.language
        val updatedLanguage = language.copy(
            requestedSource = state.sourceLang,
            requestedTarget = state.targetLang,
            pendingConfirmation = pendingLanguagePair
        )
        val lineCount = store.lineCount
        _uiState.value = current.copy(
            phase = state.phase,
            latencyMs = state.latencyMs,
            backlogMs = state.backlogMs,
            degradeReason = state.degradeReason,
            sessionId = state.sessionId,
            lines = lines,
            reconnect = reconnect,
            showSource = showSource,
            showTarget = showTarget,
            pairs = state.pairs,
            capturing = capturing,
            version = state.version,
            lastSpeechAt = state.lines.maxOfOrNull { it.firstVisibleAtMs } ?: 0L,
            deviceCount = state.activeSessions,
            endedReason = state.endedReason,
            endedStats = state.endedStats,
            language = updatedLanguage,
            contextText = state.context,
            contextMaxChars = state.maxContextChars,
            contextTrimmedChars = store.trimmedChars,
            contextSource = state.contextSource,
            autoSummarize = state.autoSummarizeTerms,
            autoTerms = state.autoTerms,
            summaryAddedChars = state.autoTerms.size,
            sessionDurationMs = state.audioSentMs,
            resumedSession = state.resumed,
            serverRestarted = state.resumedAfterRestart,
            resumeGraceSeconds = state.resumeWindowSecs,
            lineCount = lineCount,
            termCount = termCount,
            remainingQuota = quota
        )
    }

    /**
     * Applies session metadata to the store. A null showSource keeps the current draft-layer
     * request, and the terms are cleaned the same way as in fetchTerms.
     */
    fun applySessionInfo(
        sessionName: String,
        title: String,
        terms: List<String>,
        scene: String,
        showSource: Boolean?,
        autoTranslate: Boolean?
    ) {
        val state = store.current
        val nonBlankTitle = if (!title.isBlank()) title else null
        val cleanedTerms = terms.map { it.trim() }.filter { it.isNotEmpty() }.distinct()
        store.current = state.copy(
            draftLayerRequested = showSource ?: state.draftLayerRequested,
            scene = scene,
            terms = cleanedTerms,
        )
        store.current = store.current.copy(lines = store.lines.toList(), updatedAtMs = store.lastUpdatedMs)
        publishState()
    }

    /**
     * Does nothing while already capturing. The checks run in this order: login, quota, language
     * confirmation. Capture then starts, and only a successful capture wires the session callbacks
     * and connects.
     */
    fun startSync() {
        if (_uiState.value.capturing) {
            return
        }
        // 读取登录状态失败时按已登录处理
        val loggedIn = runCatching {
            accountService.isLoggedIn()
        }.getOrDefault(true)
        if (!loggedIn) {
            logger.info("LivePresenter", "未登录：拦下这次开始同传，把用户送到登录页（登录成功后再点一次）")
            onLoginRequired?.invoke()
            return
        }
        // A failed quota lookup yields null and lets the start proceed; only a known value of zero
        // or less blocks it.
        val remainingMs = runCatching {
            accountService.remainingMs()
        }.getOrNull()
        if (remainingMs != null && remainingMs <= 0L) {
            logger.info("LivePresenter", "额度已用完（remainingMs=$remainingMs），拒绝开始同传")
            synchronized(this) {
                _uiState.value = _uiState.value.copy(
                    error = AppError(
                        retryable = false,
                        code = "QUOTA_EXCEEDED",
                        userMessage = "额度已用完，无法开始同传",
                        nextOptionID = null
                    ),
                    creditsExhausted = true
                )
            }
            return
        }
        val language = _uiState.value.language
        val capabilities = language.capabilities
        // Unknown capabilities never ask for confirmation. A known pair needs it unless its
        // evidence is "validated".
        val needsSecondConfirmation = if (capabilities != null) {
            val source = language.languagePair().first
            val target = language.languagePair().second
            capabilities.evidence(source, target) != "validated"
        } else {
            false
        }
        if (needsSecondConfirmation && !ignoredLanguagePairs.contains(language.languagePair())) {
            pendingLanguagePair = language.languagePair()
            publishState()
            logger.info(
                "LivePresenter",
                "语言对 ${language.languagePair().first}→${language.languagePair().second} 未实测，先要二次确认"
            )
            return
        }
        // The capture below builds the AudioRecord here and hands it to the recorder, which then
        // reads it on the IO dispatcher.
        val recorder = audioModule.recorder as AudioRecorder
        val recorderLogger = recorder.logger
        // 16 kHz 单声道 PCM16 采集
        val startResult: Result<Unit> = run capture@{
            // Already recording counts as success, so a second start does not open another
            // AudioRecord.
            if (recorder.isRecording) {
                return@capture Ok(Unit)
            }
            val minBufferSize = AudioRecord.getMinBufferSize(
                16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT
            )
            // getMinBufferSize returns a negative error code when the device does not support the
            // format, which ends the start with an error.
            if (minBufferSize <= 0) {
                return@capture Err(
                    AppError.local(
                        "LOCAL_AUDIO_UNSUPPORTED",
                        "本机 AudioRecord 不支持 16 kHz 单声道（getMinBufferSize=$minBufferSize）"
                    )
                )
            }
            // Scales the minimum buffer by the recorder's multiplier; for example, a minimum of
            // 1280 bytes with a multiplier of 4 gives 5120.
            val bufferSize = minBufferSize * recorder.bufferMultiplier
            val record = try {
                AudioRecord(
                    MediaRecorder.AudioSource.VOICE_RECOGNITION, 16000,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize
                )
            } catch (e: Exception) {
                recorderLogger.recordException(e)
                return@capture Err(
                    AppError(
                        code = "LOCAL_AUDIO_RECORD_FAILED",
                        nextOptionID = null,
                        retryable = false,
                        cause = e,
                        userMessage = "AudioRecord 构造失败：${e.message}"
                    )
                )
            }
            // An uninitialized record is released before returning, so the microphone is not kept
            // open after a failed start.
            if (record.state != AudioRecord.STATE_INITIALIZED) {
                record.release()
                return@capture Err(
                    AppError.local(
                        "LOCAL_AUDIO_RECORD_FAILED",
                        "AudioRecord 初始化失败（state=${record.state}，通常是被其它应用占用）"
                    )
                )
            }
            record.setPositionNotificationPeriod(320)
            record.startRecording()
            // startRecording can return without entering the recording state, so the state is
            // checked and the record released if it failed.
            if (record.recordingState != AudioRecord.RECORDSTATE_RECORDING) {
                record.release()
                return@capture Err(
                    AppError.local("LOCAL_AUDIO_RECORD_FAILED", "startRecording 之后状态不是 RECORDING")
                )
            }
            // The byte count and chunk buffer are reset before isRecording is set and the read
            // loop is launched, so a new capture starts from empty.
            recorder.record = record
            recorder.capturedBytes = 0L
            recorder.chunkBuffer.bytes.reset()
            recorder.isRecording = true
            recorder.job = recorder.scope.launch(Dispatchers.IO) { recorder.readLoop(record) }
            recorderLogger.info(
                "AudioCapture",
                "采集已启动：16 kHz 单声道 pcm16，帧 640 B，缓冲 $bufferSize B"
            )
            Ok(Unit)
        }
        if (startResult.isOk) {
            onCaptureStarted?.invoke()
        }
        // A capture failure is shown as the screen error, and the session is not connected.
        startResult.onErr { err ->
            synchronized(this) {
                _uiState.value = _uiState.value.copy(error = err)
            }
        }
        if (!startResult.isOk) {
            return
        }
        // Captured once per start; the previous start's collector is cancelled. After the next
        // stopSession this collector stops calling publishState, so an old session can't overwrite
        // the UI of a newer one.
        val myGen = generation
        watchJob?.cancel()
        watchJob = scope.launch {
            retryPolicy.status.collect {
                if (generation == myGen) {
                    publishState()
                }
            }
        }
        // An error that is neither an ErrorMessage nor a String passes null, which setError
        // ignores.
        session.onError = { setError((it as? ErrorMessage)?.message ?: it as? String) }
        session.onStartMessage = PresenterEventHandler(this, 13)
        session.onStateChanged = PresenterEventHandler(this, 12)
        session.onSessionReady = PresenterEventHandler(this, 7)
        session.onFinished = PresenterEventHandler(this, 8)
        session.onRevised = PresenterEventHandler(this, 9)
        session.onClosed = PresenterEventHandler(this, 10)
        session.onTermAuto = PresenterEventHandler(this, 11)
        session.onMessagesChanged = PresenterEventHandler(this, 14)
        session.onReconnectExhausted = PresenterEventHandler(this, 5)
        // The transient flag chooses which handler code receives the reason.
        session.onAuthLost = { reason, transient -> PresenterEventHandler(this, if (transient) 6 else 4)(reason) }
        session.onRetry = { attempt, delayMs, reason ->
            retryPolicy._state.value = RetryStatus(ReconnectPhase.RECONNECTING, attempt as Int, delayMs as Long, lastError = reason as String?)
        }
        // An opened connection resets the retry status to its default, which the status collector
        // then publishes.
        session.onOpened = { retryPolicy._state.value = RetryStatus() }
        session.refreshToken = accountService.refreshToken
        val clientInfo = ClientInfo(deviceId = settings.deviceId)
        val audioConfig = AudioConfig()
        val hello = Hello(1, clientInfo, audioConfig, accountService.accessToken(), null)
        // The previous connect and receive jobs are cancelled before new ones launch on the
        // session's scope, so only one of each runs.
        session.connectJob?.cancel(null)
        session.connectJob = session.scope.launch { session.connect(hello) }
        session.receiveJob?.cancel(null)
        session.receiveJob = session.scope.launch { session.receive() }
        // Marks capture as running and clears any earlier error once connecting has been launched.
        synchronized(this) {
            _uiState.value = _uiState.value.copy(capturing = true, error = null)
        }
    }

    val state: StateFlow<LiveUiState> get() = uiState

    /** Start button: capture and connect, then the foreground service. */
    fun start() {
        // The foreground service is retried after startSync, including when startSync returned
        // early.
        startSync()
        retryForegroundService()
    }

    fun now(): Long = LiveSessionTask(this, 0).invoke() as Long

    fun retryForegroundService() {
        LiveSessionTask(this, 1).invoke()
    }

    fun dismissError() {
        LiveSessionTask(this, 2).invoke()
    }

    /** Stop button: capture, session (session.stop) and foreground service end. */
    fun stop() {
        LiveSessionTask(this, 3).invoke()
    }

    fun confirmExperimentalLanguage() {
        LiveSessionTask(this, 4).invoke()
    }

    fun dismissExperimentalLanguage() {
        LiveSessionTask(this, 5).invoke()
    }

    fun setSessionContext(text: String?) = PresenterEventHandler(this, 2).invoke(text)

    /**
     * Always restarts the session when pairs are known, because keepDraft is false.
     */
    fun selectLanguage(source: String, target: String) = setLanguagePair(source, target, false)

    /** Loads the language capabilities and reconciles the stored pair with them. */
    fun onScreenShown() {
        scope.launch { LanguageSyncCoroutine(this@LivePresenter).run() }
    }

    @Synchronized
    fun toggleLine(id: Int) {
        val selected = _uiState.value.selectedLineIds
        // Toggles membership; for example, selected {1, 2} with id 2 gives {1}, and with id 3
        // gives {1, 2, 3}.
        _uiState.value = _uiState.value.copy(selectedLineIds = if (id in selected) selected - id else selected + id)
    }

    /** For PresenterEventHandler's named call; stopSession() keeps an error already shown. */
    @JvmName("stopSessionFor")
    fun stopSession(userMessage: String? = null, backendStatus: String? = null, clearTypedCredentials: Boolean = false) {
        // A null message becomes empty, so the current error stays. The code defaults to
        // "LOCAL_UNKNOWN", and keepDraft is always false here.
        stopSession(userMessage ?: "", backendStatus ?: "LOCAL_UNKNOWN", false)
    }

    /** Returns once the stored settings and term anchors are loaded. */
    suspend fun awaitReady() = settingsLoaded.await()

    /** A server notice shown on the live screen (null clears it). */
    @Synchronized
    fun applyNotice(text: String?) {
        _uiState.value = _uiState.value.copy(statusMessage = text)
    }

    /** A confirmed term anchor from the assistant: kept and sent with term.set. */
    suspend fun addPhrase(phrase: String) = PresenterEventHandler(this, 0).invoke(listOf(phrase))

    /**
     * The phrase is trimmed before removal, so the match is exact against the trimmed form. The
     * remaining terms are sent to the session before the UI is republished.
     */
    suspend fun removePhrase(phrase: String) {
        store.current = store.current.copy(terms = store.current.terms - phrase.trim())
        session.sendTerms(store.current.terms)
        publishState()
    }

    fun updateQuota(quotaMs: Long?) {
        // Caps the value at Int.MAX_VALUE before narrowing; for example, 3,000,000,000 ms becomes
        // 2147483647, and null clears the quota.
        remainingQuota = quotaMs?.coerceAtMost(Int.MAX_VALUE.toLong())?.toInt()
        setRemainingMs(quotaMs)
        publishState()
    }

    companion object
}
