package app.lifecycle.compose

import M.h1_2
import M.z0_2
import w5.v_2
import z5.h_2

class SendRetryLambda(val holder: h_2<Any?>, val lifecycleOwner: z0_2) {
    suspend operator fun v_2.invoke() {
        // Sends code 3, unlike the code 2 sent when state equals j_2.q.
        holder.a(h1_2(lifecycleOwner, 3))
    }
}
