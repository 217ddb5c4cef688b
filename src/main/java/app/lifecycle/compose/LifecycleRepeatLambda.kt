package app.lifecycle.compose

import androidx.compose.runtime.ProduceStateScope as z0_2
import androidx.lifecycle.Lifecycle as p_2
import androidx.lifecycle.Lifecycle.State as o_2
import androidx.lifecycle.LifecycleRegistry as y_2
import androidx.lifecycle.repeatOnLifecycle
import kotlin.coroutines.CoroutineContext as i_2
import kotlinx.coroutines.flow.Flow as h_2

class LifecycleRepeatLambda(
    val registry: p_2,
    val minState: o_2,
    val state: i_2,
    val holder: h_2<Any?>,
) {
    suspend operator fun z0_2<Any?>.invoke() {
        val repeatOnLifecycleLambda = RepeatOnLifecycleLambda(state, holder, this)
        // INITIALIZED is rejected first, even when the lifecycle is already destroyed.
        if (minState == o_2.INITIALIZED) throw IllegalArgumentException(
            "repeatOnLifecycle cannot start work with the INITIALIZED lifecycle state.".toString(),
        )
        val current = (registry as y_2).currentState
        // A destroyed lifecycle never comes back, so nothing is scheduled.
        if (current == o_2.DESTROYED) return
        registry.repeatOnLifecycle(minState) { repeatOnLifecycleLambda.run { invoke() } }
    }
}
