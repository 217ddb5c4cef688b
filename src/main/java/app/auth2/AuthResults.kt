/*
 * Names the outcomes of login, token refresh, registration and login-code requests, and aliases
 * session and context state onto AuthState and QuotaState.
 */
package app.auth2

import app.error.AppError
import app.error.Result

typealias SessionState = AuthState

typealias ContextState = QuotaState

typealias LoggedOut = AuthState.LoggedOut

/** 登录/刷新成功后落盘的一对凭据。 */
data class LoginSuccess(val accessToken: String, val refreshToken: String)

sealed interface RefreshResult

data class RefreshSuccess(val tokens: LoginSuccess) : RefreshResult

/** 刷新没成功但不是凭据被拒：凭据保留。 */
data class RefreshFailed(val error: AppError) : RefreshResult

/** 服务端拒绝刷新（AUTH_*）：凭据已清。 */
data class SessionDead(val error: AppError) : RefreshResult

sealed interface RegisterResult

data class RegisterSuccess(val tokens: LoginSuccess) : RegisterResult

/** HTTP 200：受理但不透露邮箱是否已存在。 */
data class RegisterThrottled(val email: String) : RegisterResult

data class RegisterFailed(val error: AppError) : RegisterResult

/** 服务端对“发登录验证码”的答复。 */
sealed interface LoginCodeDecision

/**
 * CodeSent, RetryLater and CaptchaRequired carry no data, so singletons suffice.
 */
object CodeSent : LoginCodeDecision

object RetryLater : LoginCodeDecision

object CaptchaRequired : LoginCodeDecision

data class CaptchaFailed(val reason: String?) : LoginCodeDecision

/**
 * A null or blank reason gives the plain message. A reason such as "timeout" is shown in
 * parentheses inside it.
 */
fun captchaMsg(reason: String?): String =
    if (reason.isNullOrBlank()) "人机验证没通过，请重试" else "人机验证没通过（$reason），请重试"

/** The value when there is one. */
val <T> Result<T>.valueOrNull: T? get() = value
