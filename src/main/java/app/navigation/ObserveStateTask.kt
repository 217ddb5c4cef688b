/*
 * Passes each activity-context state of the owner's engine to a StateCollector built with 3.
 */
package app.navigation

import common.StateCollector

/**
 * 收集 owner 引擎的状态流，交给 [StateCollector] 处理。
 */
internal class ObserveStateTask(
    private val owner: EngineObserver,
) {
    suspend fun run() {
        owner.engine.activityContextFlow.collect(StateCollector(3, owner))
    }
}
