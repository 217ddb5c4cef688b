/*
 * Handles presenter events by a kind code fixed at construction, so each instance serves one kind
 * and casts the untyped payload to what that kind expects. Server messages such as session ready,
 * final and revised subtitles and session end go to coroutines on the presenter scope. hello.ok
 * settles the language pair, sends a SessionStart and republishes state. User actions update
 * terms, the scene context or the force-server flag, while auth and reconnect failures stop the
 * session. Any unlisted kind reads the payload as a list of effects, and a payload of the wrong
 * type throws ClassCastException.
 */
package app.navigation

import app.live.LivePresenter
import app.live.TermsSendCoroutine
import app.live.activeSession
import app.live.caps
import app.live.TermMemorySaver
import app.live.ApplyFlagJob
import app.live.LanguageSyncCoroutine
import app.live.DelayedStateReset
import app.live.SessionReadyCoroutine
import app.live.SubtitleFinalCoroutine
import app.live.SubtitleReviseCoroutine
import app.live.SessionEndedCoroutine
import app.live.EffectsCoroutine
import app.error.AppError
import app.model.SessionReady
import app.model.SubtitleFinal
import app.model.SubtitleRevise
import app.model.SessionEnded
import app.model.TermAuto
import app.model.HelloOk
import kotlinx.coroutines.launch

/**
 * 内部类：处理表现层事件
 */
internal class PresenterEventHandler(private val presenter: LivePresenter, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(payload: Any?) {
        when (kind) {
            12 -> {
                // 会话状态变化：重新发布界面状态
                val p = presenter

                // The payload is ignored here; only the current state is republished.
                p.publishState()
            }
            7 -> { // SessionReady
                // The cast sits inside the launched block, so a wrong payload fails in that
                // coroutine rather than in the caller; kinds 8, 9 and 10 behave the same way.
                presenter.scope.launch { SessionReadyCoroutine(presenter, payload as SessionReady).invoke(presenter.scope) }
            }
            8 -> { // SubtitleFinal
                presenter.scope.launch { SubtitleFinalCoroutine(presenter, payload as SubtitleFinal).invoke(presenter.scope) }
            }
            9 -> { // SubtitleRevise
                presenter.scope.launch { SubtitleReviseCoroutine(presenter, payload as SubtitleRevise).invoke(presenter.scope) }
            }
            10 -> { // SessionEnded
                presenter.scope.launch { SessionEndedCoroutine(presenter, payload as SessionEnded).invoke(presenter.scope) }
            }
            11 -> { // TermAuto
                val p = presenter
                val st = payload as TermAuto
                if (p.settings.aiAutoSummary) {
                    // AI 自动总结开启时才把术语入库。
                    p.scope.launch { TermMemorySaver(p, st).invoke(p.scope) }
                } else {
                    // With the switch off, the term is only logged and never saved.
                    p.logger.i("LivePresenter", "收到 term.auto 但 AI 自动总结已关闭，按契约不入库")
                }
            }
            13 -> { // HelloOk
                val p = presenter
                val ok = payload as HelloOk
                // hello.ok 的 caps 出现 `languages` 才回传语言对。
                val enabled = ok.caps.contains("languages")
                // 未开语言能力时，语言对回落为部署默认 俄→中。
                val rawSrc = p.settings.sourceLanguage
                val rawTgt = p.settings.targetLanguage
                val userPair = rawSrc to rawTgt
                // Example: with no languages cap and a saved en→ja, the pair becomes ru→zh, which
                // differs, so setLanguagePair runs. A saved ru→zh, or any pair when the cap is
                // present, goes straight to store.setPair.
                val (engineSrc, engineTgt) = if (enabled) rawSrc to rawTgt else "ru" to "zh"
                // setLanguagePair runs only when the fallback changed the pair. Otherwise the unchanged
                // pair is written straight to the store.
                if (engineSrc to engineTgt != userPair) {
                    p.logger.i("LivePresenter", "本次部署未开启语言选择，语言对由 $rawSrc→$rawTgt 回落为部署默认 $engineSrc→$engineTgt")
                    // 把回落后的语言对同步到界面。
                    p.setLanguagePair(engineSrc, engineTgt, true)
                } else {
                    p.store.setPair(engineSrc, engineTgt)
                }
                // Launched without waiting, so the SessionStart below can be built and sent before
                // this job has finished.
                p.scope.launch { ApplyFlagJob(p, enabled).invoke(p.scope) }
                // 把最新的 SessionStart 交给控制器。
                val start = p.store.buildSessionStart()
                // The pair is set above before this SessionStart is built and sent, and state is
                // published afterwards.
                p.controller.send(start)
                p.publishState()
                // 开了语言能力时再同步本语言对的数据。
                if (enabled) p.scope.launch { LanguageSyncCoroutine(p).invoke(p.scope) }
            }
            0 -> { // Terms
                @Suppress("UNCHECKED_CAST")
                val payloadTerms = (payload as List<String>)
                
                val presenter = presenter
                // Example: [" a ", "b", "a", "  "] becomes ["a", "b"], trimmed, blanks dropped and
                // duplicates removed in first-seen order.
                val terms = payloadTerms.map { it.trim() }.filter { it.isNotEmpty() }.distinct()
                if (terms.isNotEmpty()) {
                    // Runs on the controller's scope, and the loop below adds the terms to the
                    // store without waiting for this send.
                    presenter.controller.scope.launch { TermsSendCoroutine(presenter.controller, terms).invoke(this) }
                    for (term in terms) {
                        presenter.store.addTerm(term)
                    }
                    presenter.logger.i("LivePresenter", "用户确认术语锚 ${terms.size} 个：${terms.joinToString("、") { it }}")
                }
            }
            1 -> { // ForceServerTranslate
                val forceServerTranslate = payload as Boolean
                // Only the UI flag changes; nothing is sent or stored here.
                presenter.uiState.value = presenter.uiState.value.copy(forceServerTranslate = forceServerTranslate)
            }
            2 -> { // Scene
                val rawScene = payload as String?
                val presenter = presenter
                val sceneSource = presenter.store
                val maxLen = sceneSource.state.maxContextChars
                // Null, empty or whitespace-only input clears the scene, leaving a null context.
                val normalized = rawScene?.trim()?.ifBlank { null }
                var finalScene: String? = null
                var realTrimmedChars: Int
                if (normalized != null) {
                    // Example: with maxLen 500, a 620-char scene keeps its first 500 chars and
                    // sets realTrimmedChars to 120, while input of 500 or fewer keeps 0.
                    finalScene = if (normalized.length <= maxLen) normalized else normalized.take(maxLen)
                    if (finalScene.length != normalized.length) {
                        realTrimmedChars = normalized.length - finalScene.length
                    } else {
                        realTrimmedChars = 0
                    }
                } else {
                    realTrimmedChars = 0
                }
                // Set on every call, including clears, so the log below reports only this update's
                // trimming.
                sceneSource.trimmedChars = realTrimmedChars
                sceneSource.state = sceneSource.state.copy(context = finalScene)
                // Copied into a new list so the state holds its own term list.
                val terms = sceneSource.terms.toList()
                // The state is also refreshed with the current terms, not only the
                // scene.
                sceneSource.state = sceneSource.state.copy(terms = terms)
                
                // 记录本次上下文
                val snap = sceneSource.snapshot()
                val sceneMsg = snap.context?.let { "长度 ${it.length}" } ?: "已清空（用服务端默认）"
                val trimmedMsg = if (sceneSource.trimmedChars > 0) "，超出上限被截掉 ${sceneSource.trimmedChars} 字" else ""
                presenter.logger.i("LivePresenter", "本次上下文：$sceneMsg$trimmedMsg")

                // 会话进行中则推送更新
                if (snap.activeSession != null) {
                    // A new SessionStart is sent only while a session is active; otherwise only
                    // the stored state changes.
                    val msg = sceneSource.buildSessionStart()
                    presenter.controller.send(msg)
                }
                presenter.publishState()
            }
            3 -> { // CaptureStartFailed
                val capStartFailed = payload as AppError
                val presenter = presenter
                // The AppError object itself becomes the status value shown by the UI.
                presenter.uiState.value = presenter.uiState.value.copy(statusText = capStartFailed)
                val message = "采集启动失败：${capStartFailed.displayMessage()}"
                presenter.logger.w("LivePresenter", message, null)
            }
            4 -> { // TokenRefreshFailed
                val refreshError = payload as String
                presenter.logger.w("LivePresenter", "鉴权已失效：$refreshError", null)
                // Unlike kinds 5 and 6, this stop clears typed credentials and is followed by
                // onRequireAuth, when one is set.
                presenter.stopSession(
                    userMessage = "登录状态已失效，本次同传已结束。重新登录后再点一次即可。",
                    backendStatus = "LOCAL_AUTH_REFRESH_FAILED",
                    clearTypedCredentials = true,
                )
                presenter.onRequireAuth?.invoke()
            }
            5 -> { // Reconnect exhausted
                val reconnectReason = payload as String
                presenter.logger.w("LivePresenter", "重连次数用完，结束会话并撤下前台服务（原因：$reconnectReason）", null)
                presenter.stopSession(
                    userMessage = "网络一直没恢复，本次同传已结束。网络好了再点一次「开始同传」即可。",
                    backendStatus = "LOCAL_NETWORK_UNREACHABLE",
                    clearTypedCredentials = false,
                )
            }
            6 -> { // TokenRefreshTransient
                val transientReason = payload as String
                val presenter = presenter
                presenter.logger.w("LivePresenter", "刷新没成功（$transientReason）：保持登录态，停止本次会话等用户重试", null)
                // Credentials are kept as in kind 5, and the reason text opens the message shown
                // to the user.
                presenter.stopSession(
                    userMessage = "$transientReason。网络恢复后再点一次「开始同传」即可（登录状态没有丢）。",
                    backendStatus = "LOCAL_NETWORK_UNREACHABLE",
                    clearTypedCredentials = false,
                )
            }
            else -> {
                // 处理效果
                val effects = payload as List<Any?>
                
                val presenter = presenter
                // 处理立即清除
                val clearEffect = ArrayList<app.live.ClearEffect>()
                // Two passes over the same list pick out ClearEffect and LineUpdateEffect items;
                // other item types are ignored.
                for (effect in effects) {
                    if (effect is app.live.ClearEffect) {
                        clearEffect.add(effect)
                    }
                }
                if (clearEffect.isNotEmpty()) {
                    // The previous job is cancelled before it is replaced, so pendingJob only
                    // tracks the clear job for the latest batch.
                    presenter.pendingJob?.cancel()
                    presenter.pendingJob = presenter.scope.launch { 
                        EffectsCoroutine(clearEffect, presenter).invoke(presenter.scope) 
                    }
                }

                // 处理定点刷新
                val removalEffect = ArrayList<app.live.LineUpdateEffect>()
                for (effect in effects) {
                    if (effect is app.live.LineUpdateEffect) {
                        removalEffect.add(effect)
                    }
                }
                val lineIndex = removalEffect.map { it.index }
                if (lineIndex.isNotEmpty()) {
                    // The read-append-write of lineUpdates is guarded by the presenter lock, so it
                    // is not interleaved with other code that holds it. Example: existing 2 plus
                    // new 5 and 7 gives 2, 5, 7.
                    synchronized(presenter) {
                        val updatedLines = presenter.uiState.value.lineUpdates + lineIndex
                        presenter.uiState.value = presenter.uiState.value.copy(lineUpdates = updatedLines)
                    }
                    // 更新延迟重置
                    presenter.sessionJob?.cancel()
                    // Each batch with line updates cancels the earlier reset job and starts a new
                    // one, so only the latest reset is tracked.
                    presenter.sessionJob = presenter.scope.launch {
                        DelayedStateReset(presenter).invoke(presenter.scope)
                    }
                }

            }
        }
    }
}
