/*
 * Sealed login state in which isSignedIn mirrors isLoggedIn. LoggedOut carries the optional error
 * that caused the sign-out, also exposed as error.
 */
package app.auth2

import app.error.AppError

// 登录状态
sealed interface AuthState {
    val isLoggedIn: Boolean
    val isSignedIn: Boolean get() = isLoggedIn

    /** 未登录；reason 非空表示因错误被踢出 */
    data class LoggedOut(val reason: AppError? = null) : AuthState {
        override val isLoggedIn get() = false

        val error: AppError? get() = reason
    }
}
