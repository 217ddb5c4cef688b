/*
 * Refreshes the session tokens and maps each outcome to a RefreshResult, logging it and handling a
 * dead session.
 */
package app.navigation

import app.auth2.RefreshFailed
import app.auth2.RefreshSuccess
import app.auth2.SessionDead

internal class LiveTokenRefresher(private val appContainer: AppContainer) {
    /** 刷新 token，按结果返回 RENEWED / DEAD / UNAVAILABLE。 */
    suspend operator fun invoke(): RefreshResult = when (val outcome = appContainer.sessionStore.value.refreshTokens()) {
        is RefreshSuccess -> {
            appContainer.logger.info("LiveController", "token 已刷新（轮换），用新凭据重连")
            RefreshResult.RENEWED
        }
        is SessionDead -> {
            appContainer.logger.warn("LiveController", "刷新被服务端拒（${outcome.error.code}），会话已死", null)
            // Only a server-rejected session passes its error to preferences; RefreshFailed keeps
            // the login state so the user can retry.
            appContainer.getPreferences().handleError(outcome.error)
            RefreshResult.DEAD
        }
        is RefreshFailed -> {
            appContainer.logger.warn("LiveController", "刷新没成功但不是凭据被拒（${outcome.error.code}）：保持登录态，等用户重试", null)
            RefreshResult.UNAVAILABLE
        }
    }
}
