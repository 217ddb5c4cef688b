package app.live

import app.model.SessionEnded
import app.model.SessionReady
import app.model.SubtitleFinal
import app.model.SubtitleRevise
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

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
    }
}

class SubtitleFinalCoroutine(private val presenter: LivePresenter, private val final: SubtitleFinal) {
    suspend fun invoke(scope: CoroutineScope) = presenter.publishState()
}

class SubtitleReviseCoroutine(private val presenter: LivePresenter, private val revise: SubtitleRevise) {
    suspend fun invoke(scope: CoroutineScope) = presenter.publishState()
}

/** The server ended the session: capture and the foreground service stop with it. */
class SessionEndedCoroutine(private val presenter: LivePresenter, private val ended: SessionEnded) {
    suspend fun invoke(scope: CoroutineScope) {
        presenter.logger.info("LivePresenter", "会话已结束（${ended.reason}）：${ended.stats.finals} 条定稿")
        if (presenter._uiState.value.capturing) {
            presenter.stopSession()
        }
        presenter.publishState()
    }
}

/** hello.ok said whether the language entry is offered. */
class ApplyFlagJob(private val presenter: LivePresenter, private val enabled: Boolean) {
    suspend fun invoke(scope: CoroutineScope) {
        val state = presenter._uiState.value
        presenter._uiState.value = state.copy(language = state.language.copy(entryAdvertised = enabled))
    }
}

class EffectsCoroutine(private val effects: List<ClearEffect>, private val presenter: LivePresenter) {
    suspend fun invoke(scope: CoroutineScope) {
        presenter._uiState.value = presenter._uiState.value.copy(lineUpdates = emptyList())
    }
}

/** Drops the line highlights a moment after the last update. */
class DelayedStateReset(private val presenter: LivePresenter) {
    suspend fun invoke(scope: CoroutineScope) {
        delay(1_500L)
        presenter._uiState.value = presenter._uiState.value.copy(lineUpdates = emptyList())
    }
}
