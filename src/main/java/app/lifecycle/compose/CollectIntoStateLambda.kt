package app.lifecycle.compose

import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class CollectIntoStateLambda(val flow: Flow<Any?>, val producer: ProduceStateScope<Any?>) {
    suspend operator fun CoroutineScope.invoke() {
        // Collects the flow into the state, inside the context switched to.
        flow.collect { producer.value = it }
    }
}
