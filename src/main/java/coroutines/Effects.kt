package coroutines

import app.install.ui.LoadPointsCoroutine
import app.install.ui.RefreshAccountCoroutine
import app.install.ui.RefreshStatsContinuation
import app.install.ui.SaveSettingsCoroutine
import app.install.ui.SyncSettingsCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object EffectFactory {
    /**
     * Launches one of the update buttons' coroutines in [scope]; a null [context] or [start] is the
     * default one.
     */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: Any, defaults: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT) {
            when (block) {
                is RefreshAccountCoroutine -> with(block) { invoke() }
                is SyncSettingsCoroutine -> with(block) { invoke() }
                is SaveSettingsCoroutine -> with(block) { invoke() }
                is LoadPointsCoroutine -> with(block) { invoke() }
                is RefreshStatsContinuation -> with(block) { invoke() }
                else -> error("not an update action: $block")
            }
        }
}
