package app.util

import androidx.activity.BackEventCompat
import androidx.activity.OnBackPressedCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.onCompletion

class ProgressCollector(
    val config: OnBackPressedCallback,
    val block: suspend (Flow<BackEventCompat>) -> Unit,
    val holder: ProgressHolder
) {
    /**
     * A disabled config skips block; otherwise block must collect the flow to its end, or check throws
     * IllegalStateException.
     */
    suspend fun invoke(scope: CoroutineScope) {
        if (!config.isEnabled) return

        var collected = false
        block(holder.source.consumeAsFlow().onCompletion { collected = true })

        check(collected) { "You must collect the progress flow" }
    }
}
