package app.util

import androidx.activity.OnBackPressedCallback
import kotlinx.coroutines.CoroutineScope

class ProgressCollector(
    val config: OnBackPressedCallback,
    val block: suspend (ProgressFlowWrapper) -> Unit,
    val holder: ProgressHolder
) {
    /**
     * A disabled config skips block; otherwise block must trigger onCollect, or check throws
     * IllegalStateException.
     */
    suspend fun invoke(scope: CoroutineScope) {
        if (!config.isEnabled) return

        var collected = false
        val flow = ProgressFlow(holder.source, true)
        val flowWrapper = ProgressFlowWrapper(
            flow = flow,
            onCollect = { collected = true }
        )
        block(flowWrapper)

        check(collected) { "You must collect the progress flow" }
    }
}
