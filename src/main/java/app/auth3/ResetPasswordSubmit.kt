/*
 * Validates the AuthUi captured at construction, then either fails locally or calls
 * repository.api.resetPassword. It reports the outcome through the presenter as PasswordResetDone
 * or handleFailure.
 */
package app.auth3

import app.error.AppError
import app.error.Err
import app.reducer.reduce
import app.validation.ValidationHolder
import kotlinx.coroutines.CoroutineScope

class ResetPasswordSubmit(
    private val state: AuthUi,
    private val presenter: AuthPresenter,
    ) {
    suspend operator fun invoke(scope: CoroutineScope) {
    val s = state
    val repo = presenter.repository
    // The password rules run only when checkEmail returns null. A 7-character password gets the
    // length message.
    val bad = ValidationHolder.checkEmail(s.email)
        ?: when {
            s.password.isEmpty() -> "请先填密码"
            s.password.length < 8 -> "密码至少 8 位"
            else -> null
        }
    val r = when {
        // checkEmail runs again here to choose between the EMAIL_INVALID and PASSWORD_INVALID
        // codes.
        bad != null -> Err(AppError(if (ValidationHolder.checkEmail(s.email) != null) "EMAIL_INVALID" else "PASSWORD_INVALID", bad))
        else -> repo.api.resetPassword(s.email.trim(), s.code.trim(), s.password)
    }
    val err = r.error
    // Email and code were trimmed before sending, but the password was not. Success does not log
    // the user in.
    if (err == null) {
        presenter.logger.warn(
            "AuthPresenter",
            "密码已重置（204）。按契约不自动登录，等用户用新密码登一次。"
        )
        presenter.stateFlow.value = reduce(
            presenter.stateFlow.value,
            PasswordResetDone,
            presenter.clock.now(),
        )
    } else presenter.handleFailure(
        err
    )
}

}
