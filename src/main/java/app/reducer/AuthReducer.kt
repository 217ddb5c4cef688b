/*
 * Folds login-screen events into a new AuthFlowUi by copying, never mutating the old state.
 * Request events set busy, and each result event clears it again. Events not listed leave the
 * state unchanged.
 */
package app.reducer

import app.auth3.AuthEvent
import app.auth3.AuthFlowUi
import app.auth3.AuthMode
import app.auth3.AuthStep
import app.auth3.CodeChanged
import app.auth3.CodeSent
import app.auth3.EmailChanged
import app.auth3.Failed
import app.auth3.LoggedIn
import app.auth3.PasswordChanged
import app.auth3.PasswordResetDone
import app.auth3.RegisterAccepted
import app.auth3.Registered
import app.auth3.ResendCooldownEnded

/** 两次发送验证码之间的冷却时间。 */
const val RESEND_COOLDOWN_MS = 60_000L

/** 登录页状态机：旧状态 + 事件 → 新状态。 */
fun reduce(state: AuthFlowUi, event: AuthEvent, nowMs: Long): AuthFlowUi = when (event) {
    is EmailChanged -> state.copy(email = event.value, error = null)
    is PasswordChanged -> state.copy(password = event.value, error = null)
    is CodeChanged -> state.copy(code = event.value, error = null)
    // One branch for all four actions: each only marks busy and clears error and notice, leaving
    // typed fields as they are.
    AuthEvent.Submit, AuthEvent.Register, AuthEvent.Confirm, AuthEvent.Reset ->
        state.copy(busy = true, error = null, notice = null)
    // From RESET_PASSWORD this also lands on LOGIN, since any mode other than LOGIN maps to LOGIN;
    // any typed code is dropped.
    AuthEvent.SwitchMode -> state.copy(
        mode = if (state.mode == AuthMode.LOGIN) AuthMode.REGISTER else AuthMode.LOGIN,
        step = AuthStep.CREDENTIALS, code = "", error = null, notice = null,
    )
    AuthEvent.ForgotPassword ->
        state.copy(mode = AuthMode.RESET_PASSWORD, step = AuthStep.CREDENTIALS, code = "", error = null, notice = null)
    is CodeSent -> state.copy(
        busy = false, step = AuthStep.CODE, resendEnabledAtMs = event.nowMs + RESEND_COOLDOWN_MS,
        notice = "验证码已发到 ${state.email.trim()}，请查收邮件",
    )
    // A null resendEnabledAtMs allows a resend; CodeSent at nowMs 1_000 sets it to 1_000 + 60_000
    // = 61_000.
    ResendCooldownEnded -> state.copy(resendEnabledAtMs = null)
    is LoggedIn, is Registered -> state.copy(busy = false, password = "", code = "", error = null, notice = null)
    // Mode and step are left as they were, so the form stays where the user submitted it.
    RegisterAccepted -> state.copy(busy = false, notice = "注册申请已受理：这个邮箱若已注册过，请直接登录")
    // Returns to LOGIN on the credentials step and clears password and code, so the new password
    // must be typed.
    PasswordResetDone -> state.copy(
        busy = false, mode = AuthMode.LOGIN, step = AuthStep.CREDENTIALS, password = "", code = "",
        error = null, notice = "密码已重置，请用新密码登录",
    )
    is Failed -> state.copy(busy = false, error = event.error, notice = null)
    else -> state
}

/**
 * Same as reduce, with the receiver as the old state.
 */
fun AuthFlowUi.apply(event: AuthEvent, nowMs: Long): AuthFlowUi = reduce(this, event, nowMs)
