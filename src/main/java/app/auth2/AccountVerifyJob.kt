/*
 * Fetches account info and, on success, pushes the record into the session. An AUTH_-prefixed
 * rejection triggers one credential refresh through the repository's locked refresh, followed by a
 * single retry of the fetch. Only a second AUTH_ rejection, or a refresh the server rejects as a
 * dead session, reaches handleError and the login page. Every other failure is just logged and the
 * user stays logged in.
 */
package app.auth2

/**
 * 账号核对：凭据被拒时先刷新一次再核对，二次被拒才回落登录页；
 * 网络等其他故障保持登录态。
 */
class AccountVerifyJob(private val session: SessionManager) {

    suspend fun run() {
        val first = session.repo.api.getAccountInfo()
        val record = first.value
        if (record != null) {
            session.updateFromRecord(record)
            return
        }
        // Relies on a Result carrying an error whenever it has no value; if both are absent, the
        // `!!` throws here.
        val err = first.error!!
        when {
            err.code.startsWith("AUTH_") -> {
                // 核对被拒 → 先刷一次，刷成功接着核对；二败才算死
                session.logger.warn("AuthSession", "核对账号被拒（${err.code}）：先刷一次凭据，不直接登出")
                // refreshTokens serializes refreshes behind the repository mutex. If another
                // caller already rotated the tokens, this may return success without a network
                // call.
                when (val refresh = session.repo.refreshTokens()) {
                    is RefreshSuccess -> {
                        val retry = session.repo.api.getAccountInfo()
                        val record2 = retry.value
                        if (record2 != null) {
                            session.logger.warn("AuthSession", "刷新成功，账号已重新核对上（登录态未受影响）")
                            session.updateFromRecord(record2)
                        } else {
                            val e2 = retry.error!!
                            // For example, AUTH_EXPIRED on both tries logs the user out.
                            // AUTH_EXPIRED followed by a non-AUTH_ network code keeps the session.
                            if (e2.code.startsWith("AUTH_")) {
                                session.logger.error("AuthSession", "刷新之后核对仍被拒（${e2.code}），回落登录页", null)
                                session.handleError(e2)
                            } else {
                                session.logger.warn("AuthSession", "刷新成功但核对仍失败（${e2.code}，网络问题），保持登录态")
                            }
                        }
                    }
                    is RefreshFailed -> {
                        session.logger.warn("AuthSession", "刷新没能完成（${refresh.error.code}，不是凭据被拒）：保持登录态，额度标成不知道")
                        // Only remainingMs is nulled to mark the quota as unknown; copy keeps
                        // every other field of the current state.
                        session.contextState.value = session.contextState.value.copy(remainingMs = null)
                    }
                    is SessionDead -> {
                        session.logger.error("AuthSession", "刷新被服务端拒（${refresh.error.code}），会话已死，回落登录页", null)
                        session.handleError(refresh.error)
                    }
                }
            }
            else -> {
                // 非 AUTH_ 故障 → 保持登录态
                session.logger.warn("AuthSession", "核对账号失败（${err.code}），保持登录态：${err.describe()}")
            }
        }
    }
}
