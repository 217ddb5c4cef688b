/*
 * Revokes the session on the server, then clears local state even when revocation failed.
 */
package app.auth2

internal suspend fun SessionManager.signOut() {
    val r = repo.logout()
    tokens.clear()
    sessionState.value = AuthState.LoggedOut()
    contextState.value = ContextState(null, null, null)
    if (!r.isOk) {
        logger.log("AuthSession", "服务端吊销失败（${r.error?.code}），本地已退出")
    }
}
