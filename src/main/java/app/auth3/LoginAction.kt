/*
 * Logs in with the snapshot's email and password. On success it applies LoggedIn to the current
 * state and notifies the navigator. Otherwise it passes the error to handleFailure, or a fallback
 * INTERNAL error when the result carries none.
 */
package app.auth3

import app.error.AppError
import app.reducer.apply

/** 登录。 */
internal suspend fun AuthPresenter.loginAction(snapshot: AuthFlowUi) {
    val result = repository.login(snapshot.email, snapshot.password)
    val s = result.orNull
    if (s != null) {
        logger.info("AuthPresenter", "登录成功，凭据已落盘（access 长度 ${s.accessToken.length}，内容不记录）")
        state.value = state.value.apply(LoggedIn(snapshot.email), clock.nowMs())
        navigator.onLoggedIn(snapshot.email)
    } else {
        handleFailure(result.error ?: AppError("INTERNAL", "登录失败"))
    }
}
