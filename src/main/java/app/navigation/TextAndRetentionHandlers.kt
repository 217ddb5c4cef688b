/*
 * Kind 0 launches saveTextJob with the text and callback. Any other kind treats the value as a
 * retention policy and launches the refresh job.
 */
package app.navigation

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.recording.RetentionPolicy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** 文本保存与保留策略两类回调，按 [kind] 分派。 */
class TextAndRetentionHandlers(
    val scope: CoroutineScope,
    val owner: AppContainer,
    val callback: MutableState<*>,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val text = (value as String); scope.launch { saveTextJob(owner, text, callback) }
            }
            else -> {
                // In this branch callback must be a MutableIntState, since the refresh job
                // increments it as a counter.
                val g = (value as RetentionPolicy)
                val counter = callback as MutableIntState
                scope.launch { retentionRefreshJob(owner = owner, ctrl = g, callback = counter) }
            }
        }
    }
}
