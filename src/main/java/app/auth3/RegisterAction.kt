/*
 * Registers with the snapshot's email, code and password, and maps the repository's three outcomes
 * onto state. Success applies Registered and navigates as logged in. A throttled result applies
 * RegisterAccepted without navigating. A failure goes to handleFailure.
 */
package app.auth3

import app.auth2.RegisterFailed
import app.auth2.RegisterSuccess
import app.auth2.RegisterThrottled
import app.reducer.apply

/** 注册。 */
internal suspend fun AuthPresenter.registerAction(snapshot: AuthFlowUi) {
    when (val r = repository.register(snapshot.email, snapshot.code, snapshot.password)) {
        is RegisterSuccess -> {
            logger.info("AuthPresenter", "注册成功（201），凭据已落盘")
            state.value = state.value.apply(Registered(snapshot.email), clock.nowMs())
            navigator.onLoggedIn(snapshot.email)
        }
        is RegisterThrottled -> {
            logger.info("AuthPresenter", "注册被按防枚举方式受理（HTTP 200）：不区分邮箱是否已存在")
            state.value = state.value.apply(RegisterAccepted, clock.nowMs())
        }
        is RegisterFailed -> handleFailure(r.error)
    }
}
