package app.lifecycle.compose

import androidx.compose.runtime.ProduceStateScope
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

class RepeatOnLifecycleLambda(
    val context: CoroutineContext,
    val flow: Flow<Any?>,
    val producer: ProduceStateScope<Any?>,
) {
    suspend operator fun CoroutineScope.invoke() {
        // With no context to switch to, the flow is collected here, straight into the state.
        if (context == EmptyCoroutineContext) {
            flow.collect { producer.value = it }
            return
        }
        // Collect inside the given context
        withContext(context) { CollectIntoStateLambda(flow, producer).run { invoke() } }
    }
}
