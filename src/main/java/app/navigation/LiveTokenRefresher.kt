package app.navigation

internal class LiveTokenRefresher(private val appContainer: AppContainer) {
    /** 刷新 token，按结果返回 RENEWED / DEAD / UNAVAILABLE。 */
    suspend operator fun invoke(): RefreshResult = when (val outcome = appContainer.sessionStore.value.refreshTokens()) {
        is AuthRepository.Outcome.Renewed -> {
            appContainer.crashHandler.info("LiveController", "token 已刷新（轮换），用新凭据重连")
            RefreshResult.RENEWED
        }
        is AuthRepository.Outcome.Rejected -> {
            appContainer.crashHandler.warn("LiveController", "刷新被服务端拒（${outcome.error.code}），会话已死", null)
            // Only a server rejection goes to the preferences error handling. The other outcomes
            // leave stored state untouched.
            appContainer.getPreferences().handleError(outcome.error)
            RefreshResult.DEAD
        }
        is AuthRepository.Outcome.Unavailable -> {
            // Treated as transient: login state is kept so a later retry can still renew.
            appContainer.crashHandler.warn("LiveController", "刷新没成功但不是凭据被拒（${outcome.error.code}）：保持登录态，等用户重试", null)
            RefreshResult.UNAVAILABLE
        }
    }
}
