package app.translation.collect

import M.l0_2
import w5.v_2

class CollectFirstLambda(
    val owner: DraftStore,
    val target: l0_2<Any?>,
) {
    suspend operator fun v_2.invoke() {
        val list = ArrayList<Any?>()
        // A fresh list per call; index 0 separates this collector from its siblings.
        owner.stateFlow().a(StateCollector(list, target, 0))
    }
}
