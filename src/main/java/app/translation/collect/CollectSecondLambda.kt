package app.translation.collect

import androidx.compose.foundation.interaction.InteractionSource as DraftStore
import androidx.compose.runtime.MutableState as l0_2
import kotlinx.coroutines.CoroutineScope as v_2

class CollectSecondLambda(
    val owner: DraftStore,
    val target: l0_2<Any?>,
) {
    suspend operator fun v_2.invoke() {
        val list = ArrayList<Any?>()
        // A fresh list per call; index 1 separates this collector from its siblings.
        owner.interactions.collect(StateCollector(list, target, 1))
    }
}
