/*
 * Starts the coroutines behind the update screen's buttons. launch runs the given action in the
 * scope, using the empty context or the default start when either argument is null. The block must
 * be one of the five update actions, and the defaults argument is not read.
 */
package coroutines

import app.install.ui.CancelDownloadAction
import app.install.ui.MeteredDownloadAction
import app.install.ui.RetryCheckAction
import app.install.ui.IgnoreVersionAction
import app.install.ui.UpdateNowAction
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
            // Each branch runs invoke with the action as receiver. Any other block fails inside
            // the launched coroutine, so the error reaches the job rather than the caller of
            // launch.
            when (block) {
                is MeteredDownloadAction -> with(block) { invoke() }
                is UpdateNowAction -> with(block) { invoke() }
                is IgnoreVersionAction -> with(block) { invoke() }
                is CancelDownloadAction -> with(block) { invoke() }
                is RetryCheckAction -> with(block) { invoke() }
                else -> error("not an update action: $block")
            }
        }
}
