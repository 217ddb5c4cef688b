package app.live

import app.model.SessionEnded
import app.model.SessionReady
import app.model.SubtitleFinal
import app.model.SubtitleRevise
import app.glossary.upsertSubtitleLine
import app.glossary.upsertSession
import app.navigation.ResumeRepository
import app.translation.state.FinalState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.withLock

// The presenter's follow-ups to controller events (PresenterEventHandler's kinds).

/** An effect that clears the line highlights at once. */
interface ClearEffect

/** An effect that highlights the line of window [index] for a moment. */
interface LineUpdateEffect {
    val index: Int
}

class SessionReadyCoroutine(private val presenter: LivePresenter, private val ready: SessionReady) {
    suspend fun invoke(scope: CoroutineScope) {
        presenter.logger.info("LivePresenter", "会话就绪：${ready.sessionId}（识别 ${ready.asrModel} / 翻译 ${ready.mtModel}）")
        presenter.publishState()
        // A resumed session keeps the row it already has.
        val state = presenter.store.state
        presenter.saveHistory { id ->
            if (database.sessionDao().getSession(id) == null) {
                upsertSession(id, null, ready.asrModel, ready.mtModel, null, 0, 0, 0, 0, null, ready.startedAtMs, ready.scene, state.sourceLang, state.targetLang, state.draftLayerRequested, state.maskRequested)
            }
        }
    }
}

class SubtitleFinalCoroutine(private val presenter: LivePresenter, private val final: SubtitleFinal) {
    suspend fun invoke(scope: CoroutineScope) {
        presenter.publishState()
        // The line as shown now, so a revise applied meanwhile is kept.
        val text = presenter.store.state.lines.lastOrNull { it.windowId == final.windowId && it.state is FinalState }?.state?.text ?: final.text
        presenter.saveHistory { id ->
            upsertSubtitleLine(id, final.windowId, final.seq, text, final.sourceText, final.tAudioMs, final.firstVisibleLatMs, final.replacedDraft, 0, presenter.clock.now())
        }
    }
}

/** A revise of a stored final line rewrites its text and counts the revision. */
class SubtitleReviseCoroutine(private val presenter: LivePresenter, private val revise: SubtitleRevise) {
    suspend fun invoke(scope: CoroutineScope) {
        presenter.publishState()
        val line = presenter.store.state.lines.lastOrNull { it.windowId == revise.windowId && it.state is FinalState } ?: return
        presenter.saveHistory { id ->
            val saved = observeLines(id).first().lastOrNull { it.windowId == revise.windowId } ?: return@saveHistory
            saved.run { upsertSubtitleLine(id, windowId, seq, line.state.text, sourceText, tAudioMs, firstVisibleLatMs, replacedDraft, revisedTimes + 1, recordedAtMs) }
        }
    }
}

/** The server ended the session: capture and the foreground service stop with it. */
class SessionEndedCoroutine(private val presenter: LivePresenter, private val ended: SessionEnded) {
    suspend fun invoke(scope: CoroutineScope) {
        presenter.logger.info("LivePresenter", "会话已结束（${ended.reason}）：${ended.stats.finals} 条定稿")
        if (presenter._uiState.value.capturing) {
            presenter.stopSession()
        }
        presenter.publishState()
        // The end time and the server's statistics; the fields set at session.ready stay.
        val stats = ended.stats
        presenter.saveHistory { id ->
            val row = database.sessionDao().getSession(id) ?: return@saveHistory
            row.run { upsertSession(id, presenter.clock.now(), asrModel, mtModel, ended.reason, stats.finals, stats.windows, stats.p50FinalLatMs, stats.p90FinalLatMs, recordingName, startedAtMs, scene, sourceLang, targetLang, draftEnabled, maskEnabled) }
        }
    }
}

/** One write to the session history of the current session, after the writes before it. */
private suspend fun LivePresenter.saveHistory(write: suspend ResumeRepository.(sessionId: String) -> Unit) {
    val history = history ?: return
    val sessionId = store.state.sessionId ?: return
    historyLock.withLock {
        runCatching { history.write(sessionId) }.onFailure { logger.error("LivePresenter", "写会话记录失败", it) }
    }
}

/** hello.ok said whether the language entry is offered. */
class ApplyFlagJob(private val presenter: LivePresenter, private val enabled: Boolean) {
    suspend fun invoke(scope: CoroutineScope) {
        synchronized(presenter) {
            val state = presenter._uiState.value
            presenter._uiState.value = state.copy(language = state.language.copy(entryAdvertised = enabled))
        }
    }
}

class EffectsCoroutine(private val effects: List<ClearEffect>, private val presenter: LivePresenter) {
    suspend fun invoke(scope: CoroutineScope) {
        synchronized(presenter) {
            presenter._uiState.value = presenter._uiState.value.copy(lineUpdates = emptyList())
        }
    }
}

/** Drops the line highlights a moment after the last update. */
class DelayedStateReset(private val presenter: LivePresenter) {
    suspend fun invoke(scope: CoroutineScope) {
        delay(1_500L)
        synchronized(presenter) {
            presenter._uiState.value = presenter._uiState.value.copy(lineUpdates = emptyList())
        }
    }
}
