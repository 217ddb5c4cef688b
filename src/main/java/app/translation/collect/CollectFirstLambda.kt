/*
 * Collects every interaction from the source into a StateCollector that shares a fresh list and
 * the target state, passing 0.
 */
package app.translation.collect

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class CollectFirstLambda(
    val owner: InteractionSource,
    val target: MutableState<Any?>,
) {
    suspend operator fun CoroutineScope.invoke() {
        // A new list is made on each invocation, so a restart begins with an empty list.
        val list = ArrayList<Any?>()
        owner.interactions.collect(StateCollector(list, target, 0))
    }
}
