package app.auth3

/** 注册成功（201），凭据已落盘。 */
data class Registered(val email: String) : AuthEvent
