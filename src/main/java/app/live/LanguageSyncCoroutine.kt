/*
 * Loads server language capabilities and stores the outcome in the UI state. If the result is
 * Ready but the stored language pair is unsupported, it switches to the server's default pair. The
 * switch updates the store, the presenter settings and the session, starts SyncLanguagePair on the
 * presenter scope, shows a non-retryable LANGUAGE_UNSUPPORTED error and stops the session. Every
 * UI state write locks on the presenter.
 */
package app.live

import app.error.AppError
import kotlinx.coroutines.launch
import app.model.CapabilityState
import app.model.Ready
import kotlinx.coroutines.CoroutineScope

class LanguageSyncCoroutine(
    private val presenter: LivePresenter,
) {
    /**
     * The scope argument is ignored, so the work runs in the caller's coroutine.
     */
    suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val capabilityState = run {
            // 拉取失败也在状态里
            presenter.startFlow.capabilityService.loadIfNeeded(false)
        }

        // 都先写进 UI 状态（成功、失败都要让 LanguageSelector 知道）
        synchronized(presenter) {
            presenter.uiState.value = presenter.uiState.value.copy(
                language = presenter.uiState.value.language.copy(status = capabilityState),
            )
        }

        // Ready 时：当前语言对不在服务端支持列表里，就换成服务端给的默认语言对
        val ready = capabilityState as? Ready
        // Any state other than Ready ends here, with only the status updated.
        val capabilities = ready?.capabilities ?: return

        val storePair = presenter.store.currentPair()
        val currentSource = storePair.sourceLang
        val currentTarget = storePair.targetLang
        if (!capabilities.supports(currentSource, currentTarget)) {
            val def = capabilities.resolveDefaultPair()
            val newSource = def.source
            val newTarget = def.target
            val currentLabel = "$currentSource→$currentTarget"
            val newLabel = "$newSource→$newTarget"
            // With a stored en and fr and a default of zh and en, the labels read en→fr and zh→en.
            val warnMsg = "本地语言对 $currentLabel 不在服务端能力表里，已换为 $newLabel"
            presenter.logger.warn(
                "LivePresenter",
                warnMsg,
                null,
            )
            presenter.store.setPair(newSource, newTarget)
            presenter.settings = presenter.settings.copy(
                sourceLang = newSource,
                targetLang = newTarget,
            )
            // Fire-and-forget: run carries on without waiting for this sync to finish.
            presenter.scope.launch {
                SyncLanguagePair(
                    presenter = presenter,
                    requested = def,
                ).run()
            }
            // 同时给前端一个明确 message：让用户知道旧选择被服务端拒了
            val msg = (
                "本地所选语言对 $currentSource → $currentTarget 服务端未提供，" +
                    "已改用 $newSource → $newTarget。当前支持：" +
                    capabilities.pairs.joinToString("、") { it.label() }
                )
            synchronized(presenter) {
                presenter.uiState.value = presenter.uiState.value.copy(
                    error = AppError(
                        code = "LANGUAGE_UNSUPPORTED",
                        message = msg,
                        retryable = false,
                    ),
                )
            }
            // This is read after setPair, so the session gets the replacement pair, and stopping
            // the session comes last.
            val pair = presenter.store.selectedPair()
            presenter.session.setLanguagePair(pair)
            presenter.stopSession()
        }
    }
}
