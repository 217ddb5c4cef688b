package app.lifecycle.compose

import M.h1_2
import M.z0_2
import T3.i_2
import T3.j_2
import w5.v_2
import w5.x_2
import z5.h_2

class RepeatOnLifecycleLambda(
    val state: i_2,
    val holder: h_2<Any?>,
    val lifecycleOwner: z0_2,
) {
    suspend operator fun v_2.invoke() {
        // When state equals j_2.q, code 2 is sent once and nothing is collected.
        if (state == j_2.q) {
            holder.a(h1_2(lifecycleOwner, 2))
            return
        }
        // Collect inside the given context
        x_2.B(state) { SendRetryLambda(holder, lifecycleOwner).run { invoke() } }
    }
}
