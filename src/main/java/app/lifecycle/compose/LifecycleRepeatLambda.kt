/*
 * Drives a produceState body from a lifecycle. It rejects an INITIALIZED minimum state and does
 * nothing once the lifecycle is destroyed. Otherwise it restarts collecting the flow into the
 * state each time the lifecycle reaches minState.
 */
package app.lifecycle.compose

import androidx.compose.runtime.ProduceStateScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow

class LifecycleRepeatLambda(
    val lifecycle: Lifecycle,
    val minState: Lifecycle.State,
    val context: CoroutineContext,
    val flow: Flow<Any?>,
) {
    suspend operator fun ProduceStateScope<Any?>.invoke() {
        val repeatOnLifecycleLambda = RepeatOnLifecycleLambda(context, flow, this)
        if (minState == Lifecycle.State.INITIALIZED) throw IllegalArgumentException(
            "repeatOnLifecycle cannot start work with the INITIALIZED lifecycle state.".toString(),
        )
        val current = lifecycle.currentState
        // Returning here leaves the produced state's value unchanged. The INITIALIZED check above
        // runs first, so it throws even for a destroyed lifecycle.
        if (current == Lifecycle.State.DESTROYED) return
        lifecycle.repeatOnLifecycle(minState) { repeatOnLifecycleLambda.run { invoke() } }
    }
}
