package common

import app.navigation.EngineObserver
import kotlinx.coroutines.flow.FlowCollector

/** Hands each state to [owner] (ObserveStateTask's activity context: kind 3). */
class StateCollector(private val kind: Int, private val owner: EngineObserver) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = owner.onActivityContext(value)
}
