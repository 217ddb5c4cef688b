/*
 * Checks the presenter's state once a second until resendSecondsLeft at clock.now() is zero or
 * below. It then reduces ResendCooldownEnded into the flow and stops.
 */
package app.auth3

import app.reducer.reduce
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class ResendCountdown(private val presenter: AuthPresenter) {
    // 冷却期间每秒看一次，冷却结束后交给 reducer 收尾（倒数由界面每秒重算）
    suspend operator fun CoroutineScope.invoke() {
        while (isActive) {
            val s = presenter.stateFlow.value
            // A result of zero on the first pass ends the cooldown at once, with no delay.
            if (s.resendSecondsLeft(presenter.clock.now()) <= 0) {
                presenter.stateFlow.value = reduce(presenter.stateFlow.value, ResendCooldownEnded, presenter.clock.now()); break
            }
            delay(1000)
        }
    }
}
