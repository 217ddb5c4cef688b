package app.auth3

/** 登录成功，凭据已落盘。 */
data class LoggedIn(val email: String) : AuthEvent
