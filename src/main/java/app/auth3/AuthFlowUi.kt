/*
 * Holds a read-only snapshot of the auth form and works out from it which actions are enabled.
 * Submit needs idle, the CODE step, a valid code and a valid password. Login needs idle, a valid
 * email and a non-empty password. Resend also needs the cooldown to be over. The cooldown is
 * measured from resendEnabledAtMs against a now value that the caller passes on each read.
 */
package app.auth3

import app.error.AppError
import app.validation.codeError
import app.validation.emailError
import app.validation.passwordError

// ===== 展示模型 =====

/** AuthPresenter 的显示状态。只读，有效性事实由 [canSubmit] 等从根状态现场算。 */
data class AuthFlowUi(
    val email: String,
    val password: String,
    val code: String,
    val mode: AuthMode,
    val step: AuthStep,
    val busy: Boolean,
    val error: AppError?,
    val notice: String?,
    /** 可以重发验证码的时刻（毫秒）。 */
    val resendEnabledAtMs: Long?,
) {
    /** 提交是否可用，随表单字段即时计算。 */
    val canSubmit: Boolean
        get() = !busy && step == AuthStep.CODE &&
            codeError(code) == null && passwordError(password) == null

    /** 与 [canSubmit] 相同。 */
    val isSubmittable: Boolean get() = canSubmit

    /** 登录是否可用：空闲、邮箱合格、填了密码。 */
    fun canConfirm(): Boolean = !busy && emailError(email) == null && password.isNotEmpty()

    /** 重置密码是否可用：同 [canSubmit]。 */
    fun canProceed(): Boolean = canSubmit

    /**
     * Gives the same value as resendSecondsLeft.
     */
    fun cooldownSeconds(nowMs: Long): Int = resendSecondsLeft(nowMs)

    /** 当前时刻能否重发验证码。 */
    fun canResend(nowMs: Long): Boolean =
        !busy && resendSecondsLeft(nowMs) == 0 && emailError(email) == null

    /** 距可重发还剩的秒数，向上取整。 */
    fun resendSecondsLeft(nowMs: Long): Int {
        val enabledAt = resendEnabledAtMs ?: return 0
        val left = enabledAt - nowMs
        // Rounds up: with enabledAt at 10000 and now at 8500, 1500 ms are left, so (1500 + 999) /
        // 1000 = 2. A null or past time gives 0.
        return if (left > 0) ((left + 999) / 1000).toInt() else 0
    }
}
