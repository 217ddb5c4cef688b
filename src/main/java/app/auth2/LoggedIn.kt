/*
 * Logged-in state in which both email and account may be null; info simply returns account.
 */
package app.auth2

import app.feedback2.AccountInfo

/**
 * 已登录会话。**account 可空**——账号还没核对上时也保持登录态。
 */
data class LoggedIn(
    val email: String?,
    val account: AccountInfo?,
) : AuthState {
    override val isLoggedIn get() = true

    val info: AccountInfo? get() = account
}
