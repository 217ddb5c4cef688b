package app.lifecycle.compose

import androidx.compose.runtime.ProduceStateScope as z0_2
import kotlinx.coroutines.CoroutineScope as v_2
import kotlinx.coroutines.flow.Flow as h_2

class SendRetryLambda(val holder: h_2<Any?>, val lifecycleOwner: z0_2<Any?>) {
    suspend operator fun v_2.invoke() {
        // Collects the flow into the state, inside the context switched to.
        holder.collect { lifecycleOwner.value = it }
    }
}
