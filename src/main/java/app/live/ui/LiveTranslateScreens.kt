/*
 * Renders the live translation screen in Compose. LiveScreen collects the presenter's state flow
 * and stacks these sections top to bottom: a model, language and context row, a status bar,
 * recording and foreground-service notices, status and error rows, the subtitle stream, an action
 * bar and hints. User actions go straight back to presenter methods. Starting needs the microphone
 * permission: with it the presenter starts at once, and without it a permission request runs and
 * its callback starts the presenter only on a grant. LiveStatusBar builds its headline from the
 * phase, reconnect info and speech timestamps, using coroutine timers for the countdowns and the
 * silence check. The public draw functions forward to the private composables.
 */
@file:JvmName("LiveTranslateScreens")

package app.live.ui

import android.content.pm.PackageManager
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.language.AppTheme
import app.ui.language.Corners
import app.ui.language.LanguageExperimentalDialog
import app.ui.language.LanguagePicker
import app.ui.language.ModuleDivider
import app.ui.language.MotionSpecs
import app.ui.language.Sizes
import app.ui.language.Spacing
import app.ui.language.StreamItem
import app.ui.language.SubtitleStream
import app.ui.language.rememberMotionSpecs
import kotlin.math.cos
import kotlin.math.floor
import kotlinx.coroutines.delay
import app.live.LivePhase
import app.live.LivePresenter
import app.live.ReconnectInfo
import app.model.ContextSources
import app.model.LanguageOption
import app.model.LiveModels
import app.model.kind
import app.model.label
import app.recording.RecordingState
import app.recording.lastFailure
import app.recording.path
import app.translation.state.DraftState
import app.translation.state.FinalState
import app.translation.state.LanguageSupportState
import app.translation.state.current
import app.translation.state.experimentalPrompt
import app.translation.state.sourceLanguages
import app.translation.state.targetLanguages
import app.live.isLive
import app.live.languageSupport
import app.translation.state.NetworkQuality
import app.translation.state.ReconnectState
import app.translation.state.StatusDisplay
import app.translation.state.StatusTone

/**
 * Shows a summary of the session context and a button that opens an edit dialog. The dialog edits
 * a local draft: Apply passes the trimmed draft to onApply, and Clear passes an empty string.
 */
@Composable
private fun ContextButton(
    contextText: String?,
    contextSource: String?,
    maxChars: Int,
    trimmedChars: Int,
    autoSummarize: Boolean,
    summarizedChars: Int,
    onApply: (String) -> Unit,
) {
    // Both values live only in this composable's remembered state. Dismissing the dialog by
    // tapping outside closes it without calling onApply.
    var showDialog by remember { mutableStateOf(false) }
    var draft by remember { mutableStateOf("") }

    Column(modifier = Modifier.background(AppTheme.colors.surface)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column {
                // Shows the first line, cut to 40 chars, and appends an ellipsis whenever the text
                // is longer than 40 chars or has a newline. For example, "abc\ndef" shows "abc…"
                // and a 45-char single line shows its first 40 chars plus "…". Null or blank text
                // shows the unset label.
                val summary = if (contextText != null && !contextText.isBlank()) {
                    "本次上下文：" + contextText.lineSequence().first().take(40) +
                        if (contextText.length <= 40 && !contextText.contains('\n')) "" else "…"
                } else {
                    "本次上下文：未设置"
                }
                Text(summary, color = AppTheme.colors.textMuted, style = MaterialTheme.typography.bodySmall)
                // A null contextSource hides this line entirely, while a non-null value drops to
                // the no-context wording below.
                if (contextSource != null) {
                    // Only sources the app knows about are described; anything else counts as "none".
                    val source = if (ContextSources.known.contains(contextSource)) contextSource else null
                    // "session" and "default" are the only codes with their own wording; "none"
                    // and every other value share the last branch.
                    val sourceLabel = when (source ?: "none") {
                        "session" -> "本次上下文：已按你填写的背景翻译"
                        "default" -> "本次上下文：未填写，已使用账号里的默认背景"
                        else -> "本次上下文：未设置上下文（没有加任何背景）"
                    }
                    Text(sourceLabel, color = AppTheme.colors.positive, style = MaterialTheme.typography.bodySmall)
                }
                // The trim note appears only for a positive trimmedChars, so zero or negative
                // values show nothing.
                if (trimmedChars > 0) {
                    Text(
                        "超出上限（" + maxChars + " 字），已截掉 " + trimmedChars + " 字",
                        color = AppTheme.colors.warning,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                // The added-character count is shown only when summarizedChars is above 0; at 0
                // just the "on" text appears.
                if (autoSummarize) {
                    Text(
                        "AI 自动总结：开" + if (summarizedChars > 0) "（本次 +" + summarizedChars + "）" else "",
                        color = AppTheme.colors.textMuted,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            // Opening the dialog re-seeds the draft from the current contextText, so unsaved edits
            // from an earlier dismissed dialog are dropped.
            TextButton(
                onClick = {
                    draft = contextText ?: ""
                    showDialog = true
                },
                shape = RoundedCornerShape(Corners.radius),
            ) {
                Text("上下文")
            }
        }
    }
    if (showDialog) {
        AlertDialog(
            onDismissRequest = { showDialog = false },
            confirmButton = {
                TextButton(onClick = {
                    onApply(draft.trim())
                    showDialog = false
                }) {
                    Text("应用")
                }
            },
            dismissButton = {
                TextButton(onClick = {
                    onApply("")
                    showDialog = false
                }) {
                    Text("清空")
                }
            },
            title = { Text("上下文") },
            text = {
                Column {
                    OutlinedTextField(
                        value = draft,
                        onValueChange = { draft = it },
                        modifier = Modifier.fillMaxWidth(),
                    )
                    // maxChars is shown only as a hint; the text field itself does not limit input
                    // length.
                    Text("最大字数：$maxChars")
                }
            },
        )
    }
}

/**
 * Lays out the model chips, the language picker and the caller's context slot in one FlowRow,
 * which wraps onto new lines when the width runs out.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun LanguageAndContextRow(
    models: List<Pair<String, String>>,
    selectedModelId: String?,
    onModelSelected: (String) -> Unit,
    sourceLanguages: List<LanguageOption>?,
    targetLanguages: List<LanguageOption>?,
    languageSupport: LanguageSupportState,
    onLanguageChange: (String, String) -> Unit,
    motion: MotionSpecs,
    contextSlot: @Composable () -> Unit,
) {
    FlowRow(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.surface)
            .padding(horizontal = Spacing.gutter, vertical = Spacing.small),
        horizontalArrangement = Arrangement.spacedBy(Spacing.small),
        verticalArrangement = Arrangement.Center,
    ) {
        // Selection is by id equality: a null selectedModelId selects no chip, and chips sharing
        // an id would all show as selected together.
        models.forEach { (id, label) ->
            FilterChip(
                selected = id == selectedModelId,
                onClick = { onModelSelected(id) },
                label = { Text(label) },
            )
        }
        // The picker gets exactly the lists the caller computed. In LiveScreen at most one of them
        // is non-null, depending on the selected model's kind.
        LanguagePicker(sourceLanguages, targetLanguages, languageSupport, onLanguageChange, motion)
        contextSlot()
    }
}

/**
 * Shows the remaining quota, credit and microphone warnings, and a single primary button whose
 * action depends on the credit and live state.
 */
@Composable
private fun LiveActionBar(
    quotaMs: Long?,
    creditsExhausted: Boolean,
    purchaseUrl: String?,
    isLive: Boolean,
    hasMicPermission: Boolean,
    permissionRequested: Boolean,
    onOpenShop: () -> Unit,
    onStart: () -> Unit,
    onStop: () -> Unit,
) {
    val colors = AppTheme.colors
    // Remaining quota is shown in whole minutes, rounded up.
    val pointsLeft: Int? = if (quotaMs == null) {
        // A null quota means no value is known yet, and it shows the unknown-points text instead
        // of a number.
        null
    } else if (quotaMs <= 0L) {
        // Zero or negative quota shows 0 rather than going negative. For positive values, 60001 ms
        // gives (60001 + 59999) / 60000 = 2 points, while exactly 60000 ms gives 1.
        0
    } else {
        ((quotaMs + 59999L) / 60000L).toInt()
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.surface)
            .padding(horizontal = Spacing.gutter, vertical = Spacing.small),
    ) {
        Text(
            if (pointsLeft == null) "点数未知（还没读到账号信息）" else "剩余 " + pointsLeft + " 点",
            color = if (creditsExhausted) colors.alert else colors.textMuted,
            style = MaterialTheme.typography.bodySmall,
        )
        // The exhausted warnings appear only when not live, using the same condition as the button
        // choice below, so a running session keeps its stop button.
        if (creditsExhausted && !isLive) {
            Text("点数已用完，去商城充值即可继续", color = colors.alert, style = MaterialTheme.typography.bodySmall)
            // A null or blank purchase URL only adds a note; the shop button is still shown and
            // still calls onOpenShop.
            if (purchaseUrl == null || purchaseUrl.isBlank()) {
                Text("（购买地址还没从服务端拿到）", color = colors.textMuted, style = MaterialTheme.typography.bodySmall)
            }
            Text("额度已用完，无法开始同传", color = colors.alert, style = MaterialTheme.typography.bodySmall)
        }
        // The microphone explanation needs a finished request that left the permission missing, so
        // it does not appear before the first request.
        if (!hasMicPermission && permissionRequested) {
            Text(
                "实时同传要把课堂声音上传给识别引擎。声音只用于本次会话的识别与翻译。",
                color = colors.alert,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        Spacer(Modifier.size(Spacing.small))
        Row(horizontalArrangement = Arrangement.spacedBy(Spacing.medium)) {
            // The branches are checked in order: exhausted and not live shows the shop button,
            // live shows stop, and anything else shows start. For example, exhausted while live
            // still shows stop.
            if (creditsExhausted && !isLive) {
                PrimaryActionButton("去商城", onOpenShop)
            } else if (isLive) {
                PrimaryActionButton("结束", onStop)
            } else {
                PrimaryActionButton("开始同传", onStart)
            }
        }
    }
}

/**
 * Top-level screen: reads presenter state, passes slices of it to the sections below and routes
 * their callbacks back to presenter methods.
 */
@Composable
fun LiveScreen(
    presenter: LivePresenter,
    modifier: Modifier = Modifier,
    recordingState: RecordingState = RecordingState(),
    quotaMs: Long? = null,
    onOpenShop: () -> Unit = {},
) {
    // Collects the presenter's state flow only while the lifecycle is at least STARTED, and
    // recomposes on each new value.
    val uiState by presenter.state.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val motion = rememberMotionSpecs()
    var permissionRequested by remember { mutableStateOf(false) }
    // Not remembered, so the permission is read again on every recomposition and a grant made
    // elsewhere shows up on the next one.
    val hasMicPermission =
        ContextCompat.checkSelfPermission(context, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED
    // The callback marks the request as done on both grant and denial, then starts the presenter
    // only when it was granted.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        permissionRequested = true
        if (granted) {
            presenter.start()
        }
    }
    // Keyed on Unit, so onScreenShown runs once each time this composable enters the composition.
    LaunchedEffect(Unit) {
        presenter.onScreenShown()
    }
    val colors = AppTheme.colors
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colors.background)
            .systemBarsPadding(),
    ) {
        // The model list is captured once, and the selection starts at the first model's id, or
        // null when the list is empty.
        val models = remember { LiveModels.all }
        var selectedModelId by remember { mutableStateOf(models.firstOrNull()?.id) }
        val selectedModel = models.firstOrNull { it.id == selectedModelId }
        // Picks the language list for the selected model. With support loaded, kind "asr" gives
        // source languages, "mt" gives target languages and any other kind gives an empty list.
        // With no model selected or no support yet, it is null.
        val languages = if (selectedModel != null) {
            val support = uiState.languageSupport.current
            if (support != null) {
                val modelId = selectedModel.id
                // The kind is looked up again in LiveModels.all by the selected id, and that
                // lookup decides which side's list is taken.
                val kind = LiveModels.all.firstOrNull { it.id == modelId }?.kind
                val side = if (kind == "asr") "source" else if (kind == "mt") "target" else null
                if (side == "source") {
                    support.sourceLanguages
                } else if (side == "target") {
                    support.targetLanguages
                } else {
                    emptyList()
                }
            } else {
                null
            }
        } else {
            null
        }
        LanguageAndContextRow(
            models = models.map { Pair(it.id, it.label) },
            selectedModelId = selectedModelId,
            onModelSelected = { selectedModelId = it },
            sourceLanguages = if (languages != null && selectedModel?.kind == "asr") languages else null,
            targetLanguages = if (languages != null && selectedModel?.kind == "mt") languages else null,
            languageSupport = uiState.languageSupport,
            onLanguageChange = { source, target -> presenter.selectLanguage(source, target) },
            motion = motion,
        ) {
            // Fills the row's context slot, so the context button sits inside the flowing row
            // after the language picker.
            ContextButton(
                uiState.contextText,
                uiState.contextSource,
                uiState.contextMaxChars,
                uiState.contextTrimmedChars,
                uiState.autoSummarize,
                uiState.summaryAddedChars,
                { presenter.setSessionContext(it) },
            )
        }
        ModuleDivider()
        // now delegates to the presenter, so the bar's silence check reads the presenter's clock
        // rather than the system clock.
        LiveStatusBar(
            phase = uiState.phase,
            latencyMs = uiState.latencyMs,
            degradeReason = uiState.degradeReason,
            reconnect = uiState.reconnect,
            lastSpeechAt = uiState.lastSpeechAt,
            sessionDurationMs = uiState.sessionDurationMs,
            resumedSession = uiState.resumedSession,
            serverRestarted = uiState.serverRestarted,
            resumeGraceSeconds = uiState.resumeGraceSeconds,
            motion = motion,
            now = { presenter.now() },
        )
        ModuleDivider()
        // Read once so the visibility check and the failure text use the same value.
        val lastFailure = recordingState.lastFailure
        // The block appears while recording or after a failed recording, and both parts can show
        // together.
        if (recordingState.isRecording || lastFailure != null) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colors.surface)
                    .padding(horizontal = Spacing.gutter, vertical = Spacing.tight),
            ) {
                if (recordingState.isRecording) {
                    // Any dropped frames switch the line to the alert colour and add the dropped
                    // count to the text.
                    val droppedFrames = recordingState.droppedFrames
                    Text(
                        if (droppedFrames > 0) {
                            "正在录音（已有 " + droppedFrames + " 帧没写进去，这一段会缺一点）"
                        } else {
                            "正在录音"
                        },
                        color = if (droppedFrames > 0) colors.alert else colors.positive,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    Text(
                        "保存在：" + recordingState.path,
                        color = colors.textMuted,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                if (lastFailure != null) {
                    Text(
                        "上一次录音没落盘：" + lastFailure,
                        color = colors.errorText,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
        // Shown only when two or more devices are reported, and the text names the device count as
        // the consumption multiplier.
        if (uiState.deviceCount >= 2) {
            Text(
                "当前有 " + uiState.deviceCount + " 台设备在同时使用，点数按 " + uiState.deviceCount + " 倍消耗",
                modifier = Modifier.fillMaxWidth().padding(horizontal = Spacing.gutter, vertical = Spacing.tight),
                color = colors.warning,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // The explicit == false means an unknown (null) service state shows no warning; only a
        // confirmed false while live does.
        if (uiState.isLive && uiState.foregroundServiceRunning == false) {
            Column(modifier = Modifier.fillMaxWidth().padding(horizontal = Spacing.gutter, vertical = Spacing.tight)) {
                Text(
                    "前台服务未启动：锁屏或切到后台时，系统可能会静音麦克风（字幕会停）。",
                    color = colors.errorText,
                    style = MaterialTheme.typography.bodySmall,
                )
                val serviceError = uiState.foregroundServiceError
                if (serviceError != null) {
                    Text(
                        "原因：" + serviceError,
                        color = colors.textSubtle,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                // Retry goes to the presenter; the warning stays until the state reports the
                // service running or the session is no longer live.
                OutlinedButton(onClick = { presenter.retryForegroundService() }) {
                    Text("重试")
                }
            }
        }
        val statusMessage = uiState.statusMessage
        if (statusMessage != null) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = Spacing.gutter, vertical = Spacing.tight),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The status text turns the error colour while credits are exhausted, and
                // otherwise uses the subtle colour.
                Text(
                    statusMessage,
                    modifier = Modifier.weight(1f),
                    color = if (uiState.creditsExhausted) colors.errorText else colors.textSubtle,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
        val error = uiState.error
        if (error != null) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = Spacing.gutter, vertical = Spacing.tight),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    error.displayMessage,
                    modifier = Modifier.weight(1f),
                    color = colors.errorText,
                    style = MaterialTheme.typography.bodySmall,
                )
                // Closing calls dismissError, and the row disappears only once the presenter's
                // state clears the error.
                OutlinedButton(
                    onClick = { presenter.dismissError() },
                    shape = RoundedCornerShape(Corners.radius),
                ) {
                    Text("关闭")
                }
            }
        }
        // weight(1f) gives the subtitle area all remaining height, which keeps the action bar and
        // hints at the bottom.
        Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
            if (uiState.lines.isEmpty()) {
                Text(
                    "还没有字幕",
                    modifier = Modifier.align(Alignment.Center).padding(Spacing.large),
                    color = colors.textSubtle,
                    style = MaterialTheme.typography.bodyMedium,
                )
            } else {
                // Builds one StreamItem per line, keyed by its id with "w" appended. Final lines
                // become FinalState with fixed 0 and false arguments, drafts become DraftState
                // with an empty list, and the flag is set for ids in selectedLineIds.
                val lines = uiState.lines.map { entry ->
                    StreamItem(
                        "" + entry.id + "w",
                        if (entry.isFinal) FinalState(0, entry.translatedText, false) else DraftState(entry.translatedText, emptyList()),
                        entry.sourceText,
                        uiState.selectedLineIds.contains(entry.id),
                    )
                }
                // The state's fontScale is passed straight through as the stream's textSize.
                SubtitleStream(
                    items = lines,
                    textSize = uiState.fontScale,
                    modifier = Modifier.fillMaxSize(),
                    motionSpecs = motion,
                )
            }
        }
        ModuleDivider()
        // The start action starts the presenter directly when the permission is already held, and
        // otherwise launches the request whose callback starts it on a grant.
        LiveActionBar(
            quotaMs,
            uiState.creditsExhausted,
            uiState.purchaseUrl,
            uiState.isLive,
            hasMicPermission,
            permissionRequested,
            onOpenShop,
            {
                if (hasMicPermission) {
                    presenter.start()
                } else {
                    permissionLauncher.launch("android.permission.RECORD_AUDIO")
                }
            },
            { presenter.stop() },
        )
        // Hints are joined by the ideographic space U+3000 into one line, using each hint's
        // toString.
        if (uiState.hints.isNotEmpty()) {
            Text(
                uiState.hints.joinToString("\u3000") { it.toString() },
                modifier = Modifier.fillMaxWidth().padding(horizontal = Spacing.gutter, vertical = Spacing.tight),
                color = colors.hint,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
    // The experimental-language dialog sits outside the Column. Its pair is split into two
    // arguments, and its confirm and dismiss actions go to the presenter.
    val experimentalPrompt = uiState.languageSupport.experimentalPrompt
    if (experimentalPrompt != null) {
        val (first, second) = experimentalPrompt
        LanguageExperimentalDialog(
            first,
            second,
            { presenter.confirmExperimentalLanguage() },
            { presenter.dismissExperimentalLanguage() },
        )
    }
}

/**
 * Draws one row: a coloured status dot, a cross-fading label and a network-quality text. Coroutine
 * timers drive the reconnect countdown, the silence check and the resume grace countdown.
 */
@Composable
fun LiveStatusBar(
    phase: LivePhase,
    latencyMs: Int,
    degradeReason: String?,
    reconnect: ReconnectInfo,
    lastSpeechAt: Long = 0L,
    sessionDurationMs: Long = 0L,
    resumedSession: Boolean = false,
    serverRestarted: Boolean = false,
    resumeGraceSeconds: Int? = null,
    modifier: Modifier = Modifier,
    motion: MotionSpecs = rememberMotionSpecs(),
    now: () -> Long,
) {
    val colors = AppTheme.colors
    // Only the RECONNECTING state counts as reconnecting; the other reconnect states fall through
    // to the phase-based status.
    val reconnecting = reconnect.state == ReconnectState.RECONNECTING
    val attempt = reconnect.attempt
    val retryDelayMs = reconnect.delayMs
    // Seeds the countdown from the delay rounded up to whole seconds, so 2500 ms gives 3 and 0 or
    // less gives 0. A new attempt or a new delay re-seeds it.
    val countdown = remember(attempt, retryDelayMs) {
        mutableIntStateOf(if (retryDelayMs <= 0L) 0 else ((retryDelayMs + 999L) / 1000L).toInt())
    }
    // While reconnecting, the countdown drops by one each second down to 0. Leaving the
    // reconnecting state cancels the loop, and a change in attempt or delay starts it again.
    LaunchedEffect(attempt, retryDelayMs, reconnecting) {
        if (reconnecting) {
            while (countdown.intValue > 0) {
                delay(1000L)
                countdown.intValue = countdown.intValue - 1
            }
        }
    }

    // The reason is trimmed first, so a blank or whitespace-only reason shows the not-provided
    // text.
    val reason = degradeReason?.trim()
    val reasonText = if (reason != null && reason.length != 0) {
        when (reason) {
            "started" -> {
                // runCatching keeps an exception thrown by logging from escaping composition. The
                // log runs on every recomposition while this reason is shown.
                runCatching {
                    Log.i("DegradeReason", "degraded 载荷里带了会话开始标记：started（不是降级，按服务端问题记）")
                }
                "服务端标记了会话开始（不是降级）"
            }
            "mt_queue_backlog" -> "翻译引擎排队中（积压），仍在处理"
            "mt_unavailable" -> "翻译引擎暂时不可用"
            "asr_overloaded" -> "识别引擎繁忙（并发已到上限），稍后会自动恢复"
            "upstream_timeout" -> "推理后端超时，正在重试"
            "asr_unavailable" -> "识别引擎暂时不可用"
            "draft_disabled" -> "草稿层已关闭（退化为只看定稿）"
            else -> {
                // Unknown codes are logged cut to 64 chars with their original length, so a
                // 100-char code logs its first 64 chars and the length 100. The screen shows only
                // a generic message.
                val shown = reason.take(64)
                val message = "服务端下发了未登记的原因码：" + shown +
                    if (reason.length > shown.length) "（已截断，原长 " + reason.length + "）" else ""
                runCatching {
                    Log.i("DegradeReason", message)
                }
                "服务端报告了一种我们还没登记的情况（还在处理）"
            }
        }
    } else {
        "原因未提供"
    }

    // Builds the ended-session duration and leaves out zero parts. For example, 3725000 ms gives
    // hours 1, minutes (125000 / 60000) = 2 and seconds 5, shown as "1 时 2 分 5 秒"; 3605000 gives
    // "1 时 5 秒"; 45000 gives "45 秒". Zero or negative gives null.
    val durationText: String? = if (sessionDurationMs <= 0L) {
        null
    } else {
        val hours = sessionDurationMs / 3600000L
        val minutes = sessionDurationMs % 3600000L / 60000L
        val seconds = sessionDurationMs % 60000L / 1000L
        if (hours > 0L) {
            buildString {
                append(hours)
                append(" 时")
                if (minutes > 0L) {
                    append(" ")
                    append(minutes)
                    append(" 分")
                }
                if (seconds > 0L) {
                    append(" ")
                    append(seconds)
                    append(" 秒")
                }
            }
        } else if (minutes > 0L) {
            buildString {
                append(minutes)
                append(" 分")
                if (seconds > 0L) {
                    append(" ")
                    append(seconds)
                    append(" 秒")
                }
            }
        } else {
            "" + seconds + " 秒"
        }
    }

    // Matches on the enum's name string, and any unlisted name shows Idle. Only Ended carries the
    // duration and only Degraded carries the reason text.
    val status: StatusDisplay = when (phase.name) {
        "PAUSED" -> StatusDisplay.Paused
        "ENDED" -> StatusDisplay.Ended(durationText)
        "LAGGING" -> StatusDisplay.Lagging
        "DEGRADED" -> StatusDisplay.Degraded(reasonText)
        "LISTENING" -> StatusDisplay.Listening
        else -> StatusDisplay.Idle
    }
    // The clock keeps updating only in these three phases; in any other phase nowMs stays at its
    // last value.
    val ticking = phase == LivePhase.LISTENING || phase == LivePhase.LAGGING || phase == LivePhase.PAUSED
    // Seeded once from now() at first composition, and refreshed after that only by the loop
    // below.
    val nowMs = remember { mutableLongStateOf(now()) }
    // ticking is derived only from phase, which is a key, so a phase change restarts this effect
    // with the matching loop condition.
    LaunchedEffect(phase, lastSpeechAt) {
        while (ticking) {
            nowMs.longValue = now()
            delay(1000L)
        }
    }
    // More than four seconds since the last recognised speech counts as silence.
    val silent = lastSpeechAt > 0L && nowMs.longValue - lastSpeechAt > 4000L
    // Headline priority: reconnecting with a delay shows the attempt and countdown, then
    // reconnecting without a delay, then silence but only while Listening, and otherwise the
    // status label.
    val headline = if (reconnecting && retryDelayMs > 0L) {
        "正在重连…（第 " + attempt + " 次 · " + countdown.intValue + "s 后重试）"
    } else if (reconnecting) {
        "正在重连…（第 " + attempt + " 次）"
    } else if (silent && status is StatusDisplay.Listening) {
        "正在聆听（暂时没有说话）"
    } else {
        status.label
    }

    // Set from an effect rather than computed inline, so it stays false on the first frame and
    // changes only after the effect runs for new flag values.
    var showGapNotice by remember { mutableStateOf(false) }
    LaunchedEffect(resumedSession, serverRestarted) {
        showGapNotice = resumedSession && !serverRestarted
    }
    // The server-restart wording wins whenever both flags are set. The plain gap wording needs
    // showGapNotice, which is false in that case.
    val resumeNote = if (resumedSession && serverRestarted) {
        "服务端重启过，已接着上文继续；中间那一段没有字幕（服务端重启期间没有音频，补不回来）"
    } else if (resumedSession && showGapNotice) {
        "已接着上文继续；中间可能有一段没有字幕（那段时间没有音频，补不回来）"
    } else {
        null
    }
    // The grace countdown starts from resumeGraceSeconds with the gap notice and counts down once a
    // second to 0. It is clamped into 0..resumeGraceSeconds when shown, and only appears when
    // resumeGraceSeconds is above 0.
    val graceCountdown = remember(showGapNotice, resumeGraceSeconds) { mutableIntStateOf(resumeGraceSeconds ?: 0) }
    LaunchedEffect(showGapNotice, resumeGraceSeconds) {
        while (showGapNotice && graceCountdown.intValue > 0) {
            delay(1000L)
            graceCountdown.intValue = graceCountdown.intValue - 1
        }
    }
    // graceLeft is null whenever the gap notice is off, which also hides the grace text in the
    // server-restart case.
    val graceLeft: Int? = if (showGapNotice) graceCountdown.intValue else null
    // Joins only the non-null parts with " · ", so the label is the headline alone when there is
    // no resume note or grace text.
    val label = listOfNotNull(
        headline,
        resumeNote,
        if (graceLeft != null && resumeGraceSeconds != null && resumeGraceSeconds > 0) {
            "还剩 " + graceLeft.coerceIn(0, resumeGraceSeconds) +
                " 秒可以接回本次会话（超过 " + resumeGraceSeconds +
                " 秒就会开一段新的，旧字幕留在历史里）"
        } else {
            null
        },
    ).joinToString(" · ")

    // Dot colour priority: warning while reconnecting, muted for silence during Listening, and
    // otherwise the colour mapped from the status tone.
    val dotTarget = if (reconnecting) {
        colors.warning
    } else if (silent && status is StatusDisplay.Listening) {
        colors.textMuted
    } else {
        when (status.tone) {
            StatusTone.GOOD -> colors.positive
            StatusTone.WARN -> colors.warning
            StatusTone.MUTED -> colors.textMuted
            StatusTone.ERROR -> colors.error
        }
    }
    // Animates colour changes over a 160 ms tween taken from the motion specs, so the dot does not
    // jump between colours.
    val dotColor by animateColorAsState(dotTarget, motion.tweenSpec(160), label = "statusDotColor")

    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(colors.surface)
            .padding(horizontal = Spacing.gutter, vertical = Spacing.small),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The dot's alpha comes from the breathing helper, which is 1.0 whenever not reconnecting.
        Box(
            Modifier
                .size(Spacing.small)
                .alpha(reconnectBreathAlpha(reconnecting, motion))
                .background(dotColor, RoundedCornerShape(Corners.radius)),
        )
        Spacer(Modifier.size(Spacing.small))
        // Keyed on the joined label string, so any text change, including each countdown second,
        // fades from the old text to the new.
        Crossfade(
            targetState = label,
            modifier = Modifier.weight(1f),
            animationSpec = motion.tweenSpec(motion.duration(120)),
            label = "statusLabel",
        ) { text ->
            Text(text, color = colors.textMuted, style = MaterialTheme.typography.bodySmall)
        }
        // Latency buckets: 0 or less is unknown, below 150 is good, below 400 is fair and anything
        // else is poor. For example, 149 gives GOOD, 150 gives FAIR and 400 gives POOR.
        val quality = if (latencyMs <= 0) {
            null
        } else if (latencyMs < 150) {
            NetworkQuality.GOOD
        } else if (latencyMs < 400) {
            NetworkQuality.FAIR
        } else {
            NetworkQuality.POOR
        }
        val networkText = if (quality == null) {
            "网络未知"
        } else {
            val qualityText = when (quality) {
                NetworkQuality.GOOD -> "网络良好"
                NetworkQuality.FAIR -> "网络一般"
                NetworkQuality.POOR -> "网络较差"
            }
            // Known quality appends the raw latency, so 230 shows the fair text followed by " ·
            // 230 ms".
            qualityText + " · " + latencyMs + " ms"
        }
        Text(networkText, color = colors.textMuted, style = MaterialTheme.typography.bodySmall)
    }
}

/**
 * A full-width button with fixed height and primary theme colours, shared by the shop, start and
 * stop actions.
 */
@Composable
private fun PrimaryActionButton(label: String, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().height(Sizes.actionButtonHeight),
        shape = RoundedCornerShape(Corners.radius),
        colors = ButtonDefaults.buttonColors(
            containerColor = AppTheme.colors.primary,
            contentColor = AppTheme.colors.onPrimary,
        ),
    ) {
        Text(label)
    }
}

/**
 * Returns the status dot's alpha: a looping cosine pulse while reconnecting, or a constant 1.0
 * otherwise.
 */
@Composable
private fun reconnectBreathAlpha(reconnecting: Boolean, motion: MotionSpecs): Float {
    // Reduced motion turns the breathing effect off.
    val periodMs: Int? = if (motion.scale <= 0.0f) null else 1400
    if (reconnecting && periodMs != null) {
        // The phase runs linearly from 0 to 1 over 1400 ms and then restarts. At phase 0 the alpha
        // is (1 - 1) / 2 * 0.65 + 0.35 = 0.35, and at 0.5 it is 1.0, so each cycle goes dim,
        // bright, dim.
        val phase by rememberInfiniteTransition("reconnectBreath").animateFloat(
            initialValue = 0.0f,
            targetValue = 1.0f,
            animationSpec = infiniteRepeatable(tween(periodMs, easing = LinearEasing)),
            label = "reconnectBreathPhase",
        )
        // Alpha oscillates between 0.35 and 1.0 along a cosine curve.
        return (1.0f - cos((phase - floor(phase)) * 6.283185307179586).toFloat()) / 2.0f * 0.65f + 0.35f
    }
    // Returned when not reconnecting or when reduced motion turns the pulse off, so the dot stays
    // fully opaque.
    return 1.0f
}

// The screen's parts under the names its compiled Java lambdas call.

@Composable
fun drawContextButton(
    contextText: String?,
    contextSource: String?,
    maxChars: Int,
    trimmedChars: Int,
    autoSummarize: Boolean,
    summarizedChars: Int,
    onApply: (String) -> Unit,
) {
    // Forwards every argument unchanged to the private ContextButton.
    ContextButton(contextText, contextSource, maxChars, trimmedChars, autoSummarize, summarizedChars, onApply)
}

/** [drawContextButton] drawn into [composer] from outside a composable. */
fun drawContextButtonSimple(
    contextText: String?,
    contextSource: String?,
    maxChars: Int,
    trimmedChars: Int,
    autoSummarize: Boolean,
    summarizedChars: Int,
    onApply: (String) -> Unit,
    composer: Composer,
) {
    val content: @Composable () -> Unit = {
        ContextButton(contextText, contextSource, maxChars, trimmedChars, autoSummarize, summarizedChars, onApply)
    }
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit).invoke(composer, 0)
}

@Composable
fun drawLanguageAndContextRow(
    models: List<Pair<String, String>>,
    selectedModelId: String?,
    onModelSelected: (String) -> Unit,
    sourceLanguages: List<LanguageOption>?,
    targetLanguages: List<LanguageOption>?,
    languageSupport: LanguageSupportState,
    onLanguageChange: (String, String) -> Unit,
    motion: MotionSpecs,
    contextSlot: @Composable () -> Unit,
) {
    // Forwards every argument unchanged, in the same order, to the private LanguageAndContextRow.
    LanguageAndContextRow(
        models, selectedModelId, onModelSelected, sourceLanguages, targetLanguages, languageSupport,
        onLanguageChange, motion, contextSlot,
    )
}

@Composable
fun drawLiveActionBar(
    quotaMs: Long?,
    creditsExhausted: Boolean,
    purchaseUrl: String?,
    isLive: Boolean,
    hasMicPermission: Boolean,
    permissionRequested: Boolean,
    onOpenShop: () -> Unit,
    onStart: () -> Unit,
    onStop: () -> Unit,
) {
    // Forwards every argument unchanged, in the same order, to the private LiveActionBar.
    LiveActionBar(quotaMs, creditsExhausted, purchaseUrl, isLive, hasMicPermission, permissionRequested, onOpenShop, onStart, onStop)
}

/** The shape of the context dialog's text buttons. */
fun dialogButtonShape(): Shape = RoundedCornerShape(Corners.radius)
