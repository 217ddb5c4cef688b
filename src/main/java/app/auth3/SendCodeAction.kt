/*
 * Requests a verification code with purpose "reset" in reset-password mode and "register"
 * otherwise. An invalid email skips the network call and yields an EMAIL_INVALID error instead. On
 * success it applies CodeSent and restarts the resend countdown job.
 */
package app.auth3

import app.error.AppError
import app.error.Err
import app.reducer.apply
import app.validation.emailError
import kotlinx.coroutines.launch

/**
 * 发送验证码；成功后重新开始重发倒计时。
 */
internal suspend fun AuthPresenter.sendCodeAction(snapshot: AuthFlowUi) {
    val purpose = if (snapshot.mode == AuthMode.RESET_PASSWORD) "reset" else "register"
    val sent = when (val v = emailError(snapshot.email)) {
        // Validation checks the email as typed, but the request sends the trimmed email.
        null -> repository.api.sendCode(snapshot.email.trim(), purpose)
        else -> Err(AppError("EMAIL_INVALID", v))
    }
    val err = sent.error
    if (err == null) {
        logger.info("AuthPresenter", "验证码请求已发出（用途 $purpose，不区分邮箱是否已注册）")
        state.value = state.value.apply(CodeSent(clock.nowMs()), clock.nowMs())
        // 取消旧的倒计时，重新开始。
        resendJob?.cancel()
        resendJob = scope.launch { runResendCountdown() }
    } else {
        handleFailure(err)
    }
}
