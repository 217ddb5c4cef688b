package app.auth3

import app.reducer.reduce
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class ResendCountdown(private val presenter: AuthPresenter) {
    // 冷却期间每秒刷新一次状态，冷却结束后交给 reducer 收尾
    suspend operator fun CoroutineScope.invoke() {
        while (isActive) {
            val s = presenter.stateFlow.value
            // Zero or negative time left ends the cooldown: ResendCooldownEnded is reduced once,
            // then the loop stops.
            if (s.resendSecondsLeft(presenter.clock.now()) <= 0) {
                presenter.stateFlow.value = reduce(presenter.stateFlow.value, ResendCooldownEnded, presenter.clock.now()); break
            }
            delay(1000); presenter.stateFlow.value = presenter.stateFlow.value.copy()
        }
    }
}
