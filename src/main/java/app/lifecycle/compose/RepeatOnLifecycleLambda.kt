package app.lifecycle.compose

import androidx.compose.runtime.ProduceStateScope as z0_2
import kotlin.coroutines.CoroutineContext as i_2
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope as v_2
import kotlinx.coroutines.flow.Flow as h_2
import kotlinx.coroutines.withContext

class RepeatOnLifecycleLambda(
    val state: i_2,
    val holder: h_2<Any?>,
    val lifecycleOwner: z0_2<Any?>,
) {
    suspend operator fun v_2.invoke() {
        // With no context to switch to, the flow is collected here, straight into the state.
        if (state == EmptyCoroutineContext) {
            holder.collect { lifecycleOwner.value = it }
            return
        }
        // Collect inside the given context
        withContext(state) { SendRetryLambda(holder, lifecycleOwner).run { invoke() } }
    }
}
