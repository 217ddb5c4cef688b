/*
 * Holds the auth screen's AuthUi in one MutableStateFlow and changes it only by passing the
 * current value, an action and clock.now() through reduce. Events go to a DispatchFunction, while
 * failures are logged, given a fixed message by error code and reduced as Failed.
 */
package app.auth3

import app.auth.DispatchFunction
import app.auth2.AuthRepository
import app.error.AppError
import app.navigation.Navigator
import app.reducer.reduce
import app.error.Clock
import app.error.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class AuthPresenter(
    val repository: AuthRepository,
    val scope: CoroutineScope,
    val clock: Clock,
    val logger: Logger,
    val navigator: Navigator,
    ) {

    val stateFlow = MutableStateFlow(
        AuthUi("", "", "", AuthMode.LOGIN, AuthStep.CREDENTIALS, false, null, null, null)
    )
    /**
     * state and uiState return this same flow object, so a write through any of the three names is
     * seen by all.
     */
    val state: MutableStateFlow<AuthUi> = stateFlow
    var job: Job? = null
    /**
     * This property delegates to job, so reading or setting resendJob reads or sets job itself.
     */
    var resendJob by this::job
    val uiState get() = stateFlow

    fun showError(error: AppError) = handleFailure(error)

    fun onEvent(event: AuthEvent) {
        // A new DispatchFunction is built with 6 and this presenter on every event.
        DispatchFunction(6, this)(event)
    }

    companion object {
        private const val TAG = "AuthPresenter"
    }

    fun handleFailure(err: AppError) {
        logger.error(TAG, "账号操作失败：${err.code} ${err.displayMessage()}", null)
        val s = stateFlow.value
        // Codes not listed keep err.displayMessage(). EMAIL_INVALID keeps its own message when it
        // has one. AUTH_INVALID and AUTH_REQUIRED get the same text.
        stateFlow.value = reduce(
            s,
            Failed(
                err.copy(
                    message = when (err.code) {
                        "EMAIL_INVALID" -> err.message ?: "邮箱格式不正确，请检查后重填"
                        "AUTH_INVALID" -> "邮箱或密码不正确"
                        "AUTH_REQUIRED" -> "邮箱或密码不正确"
                        "EMAIL_NOT_VERIFIED" -> "请先点「发送验证码」，用收到的 6 位码完成邮箱验证"
                        "EMAIL_TAKEN" -> "这个邮箱已经注册过了，直接登录即可"
                        "CODE_INVALID" -> "验证码不对，请核对邮件里的 6 位数字"
                        "CODE_EXPIRED" -> "验证码已过期或用过了，请重新发送"
                        "RATE_LIMITED" -> "请求太频繁了，请稍等一会儿再试"
                        else -> err.displayMessage()
                    },
                ),
            ),
            clock.now(),
        )
    }
}
