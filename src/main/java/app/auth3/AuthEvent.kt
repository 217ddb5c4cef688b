package app.auth3

import app.error.Result
import kotlinx.coroutines.coroutineScope

typealias AuthUi = AuthFlowUi

enum class AuthMode { LOGIN, REGISTER, RESET_PASSWORD }

enum class AuthStep { CREDENTIALS, CODE }

/** 登录页的事件：表单编辑、按钮点击与各操作的结果。 */
interface AuthEvent {
    /** The click events under the names the dispatcher gives them. */
    companion object {
        /** 发送验证码 */
        val Submit: AuthEvent get() = SendCodeRequested
        /** 建立账号 */
        val Register: AuthEvent get() = app.auth3.Register.INSTANCE
        /** 登录 */
        val Confirm: AuthEvent get() = LoginRequested
        /** 重置密码 */
        val Reset: AuthEvent get() = ResetPasswordRequested
        /** 改用注册 / 改用登录 / 返回登录 */
        val SwitchMode: AuthEvent get() = SwitchModeRequested
        /** 忘记密码 */
        val ForgotPassword: AuthEvent get() = ForgotPasswordRequested
    }
}

object SendCodeRequested : AuthEvent

object LoginRequested : AuthEvent

object ResetPasswordRequested : AuthEvent

object SwitchModeRequested : AuthEvent

object ForgotPasswordRequested : AuthEvent

/** 重置成功（204）：回到登录。 */
object PasswordResetDone : AuthEvent

object ResendCooldownEnded : AuthEvent

/** 注册按防枚举方式受理（HTTP 200）。 */
object RegisterAccepted : AuthEvent

// The actions under the names the dispatcher calls them by.
internal suspend fun SendCodeAction(snapshot: AuthFlowUi, presenter: AuthPresenter) = presenter.sendCodeAction(snapshot)

internal suspend fun LoginAction(snapshot: AuthFlowUi, presenter: AuthPresenter) = presenter.loginAction(snapshot)

internal suspend fun RegisterAction(snapshot: AuthFlowUi, presenter: AuthPresenter) = presenter.registerAction(snapshot)

internal suspend fun ResetPasswordAction(snapshot: AuthFlowUi, presenter: AuthPresenter) = ResetPasswordSubmit(snapshot, presenter)(presenter.scope)

internal suspend fun AuthPresenter.runResendCountdown() = coroutineScope { with(ResendCountdown(this@runResendCountdown)) { invoke() } }

/** The value when there is one. */
val <T> Result<T>.orNull: T? get() = value
