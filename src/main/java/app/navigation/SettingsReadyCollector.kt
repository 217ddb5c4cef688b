/*
 * Marks loading done once presenter.startSync returns. If startSync throws, loadedState stays
 * unchanged, and nothing here sets it back to false.
 */
package app.navigation

import androidx.compose.runtime.MutableState
import app.live.LivePresenter
import kotlinx.coroutines.CoroutineScope

/** 等 [LivePresenter.startSync] 完成后把 [loadedState] 置为 true。 */
internal class SettingsReadyCollector(
    private val presenter: LivePresenter,
    private val loadedState: MutableState<Boolean>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        presenter.startSync()
        loadedState.value = true
    }
}
