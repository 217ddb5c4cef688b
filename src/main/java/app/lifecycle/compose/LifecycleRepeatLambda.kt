package app.lifecycle.compose

import androidx.lifecycle.J_2
import androidx.lifecycle.o_2
import androidx.lifecycle.p_2
import androidx.lifecycle.y_2
import M.z0_2
import T3.i_2
import w5.x_2
import z5.h_2

class LifecycleRepeatLambda(
    val registry: p_2,
    val minState: o_2,
    val state: i_2,
    val holder: h_2<Any?>,
) {
    suspend operator fun z0_2.invoke() {
        val repeatOnLifecycleLambda = RepeatOnLifecycleLambda(state, holder, this)
        // INITIALIZED is rejected first, even when the lifecycle is already destroyed.
        if (minState == o_2.INITIALIZED) throw IllegalArgumentException(
            "repeatOnLifecycle cannot start work with the INITIALIZED lifecycle state.".toString(),
        )
        val current = (registry as y_2).d
        // A destroyed lifecycle never comes back, so nothing is scheduled.
        if (current == o_2.DESTROYED) return
        x_2.f(J_2(registry, minState, { repeatOnLifecycleLambda.run { invoke() } }, null))
    }
}
