/*
 * Draws the login, register and reset-password form from a read-only state and hands every edit
 * and tap back through onEvent as an AuthEvent. Login shows email and password at once; register
 * and reset show email with a resend row, and add the code and password fields only at the CODE
 * step. Three launched effects run beside the layout: a tick that keeps the resend countdown
 * current, and two that clear focus and hide the keyboard through runAndHideKeyboard when busy,
 * step or mode change. AuthSessionExpiredNotice is a separate banner for the top of the page.
 */
package app.auth3

import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import app.auth.DispatchFunction
import app.auth.DispatchPredicate
import app.ui.language.AppTheme
import app.ui.language.Dimens
import kotlinx.coroutines.yield

/** 登录 / 注册 / 重置密码表单：状态只读，操作都作为 [AuthEvent] 交给 [onEvent]。 */
@Suppress("UNCHECKED_CAST")
@Composable
fun AuthScreen(state: AuthFlowUi, onEvent: (AuthEvent) -> Unit, modifier: Modifier = Modifier) {
    val focusManager = LocalFocusManager.current
    val keyboard = LocalSoftwareKeyboardController.current
    val view = LocalView.current
    // The same callback, viewed as taking Any?, so it can be handed to the ValueMapper field
    // handlers below.
    val send = onEvent as (Any?) -> Unit
    // 重发倒数：冷却期间每秒重算一次
    val tick = remember { mutableLongStateOf(0L) }
    // Reading tick.longValue ties this line to the tick, so each change re-runs it. The let
    // ignores that value and recomputes the seconds from the wall clock, so the label follows the
    // cooldown held in state.
    val secondsLeft = tick.longValue.let { state.resendSecondsLeft(System.currentTimeMillis()) }
    // Keyed on the boolean, so the effect restarts only when a cooldown starts or ends, not on
    // each new second.
    LaunchedEffect(secondsLeft > 0) { with(CounterTicker(secondsLeft > 0, tick)) { invoke() } }
    // Re-runs on any change of busy or step. With no keyboard controller the effect returns at
    // once and nothing is hidden.
    LaunchedEffect(state.busy, state.step) { HideKeyboardOnStepChange(state, focusManager, keyboard ?: return@LaunchedEffect, view).run() }
    // A mode switch always tries to hide the keyboard, with no busy or step condition.
    LaunchedEffect(state.mode) { HideKeyboardOnModeChange(focusManager, keyboard ?: return@LaunchedEffect, view).run() }
    val showKeyboard = ValueMapper(1, DispatchFunction(11, keyboard) as (Any?) -> Unit)
    // True for register and reset, which both need an emailed code.
    val needsCode = state.mode != AuthMode.LOGIN

    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = Dimens.horizontal, vertical = Dimens.padding),
        verticalArrangement = Arrangement.spacedBy(Dimens.spacing),
    ) {
        Text(
            text = when (state.mode) {
                AuthMode.LOGIN -> "登录"
                AuthMode.REGISTER -> "注册"
                AuthMode.RESET_PASSWORD -> "重置密码"
            },
            style = MaterialTheme.typography.titleLarge,
        )
        OutlinedTextField(
            value = state.email,
            onValueChange = ValueMapper(0, send),
            label = ComposableCache.emailHintComposable as @Composable () -> Unit,
            singleLine = true,
            enabled = !state.busy,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
            modifier = Modifier.fillMaxWidth().onFocusChanged(showKeyboard).semantics(properties = DispatchPredicate(21) as SemanticsPropertyReceiver.() -> Unit),
        )
        // In code modes the resend row is always present. The code field inside it appears only at
        // the CODE step, so before that step the row holds just the button.
        if (needsCode) {
            Row(verticalAlignment = androidx.compose.ui.Alignment.CenterVertically) {
                if (state.step == AuthStep.CODE) {
                    OutlinedTextField(
                        value = state.code,
                        onValueChange = ValueMapper(4, send),
                        label = ComposableCache.codeHintComposable as @Composable () -> Unit,
                        singleLine = true,
                        enabled = !state.busy,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                        modifier = Modifier.weight(1f).onFocusChanged(ValueMapper(3, DispatchFunction(11, keyboard) as (Any?) -> Unit)).semantics(properties = DispatchPredicate(19) as SemanticsPropertyReceiver.() -> Unit),
                    )
                }
                // Tapping sends Submit. Enabled is checked against the clock on each
                // recomposition, and the countdown recomposes every second, so the button comes
                // back when the cooldown ends.
                TextButton(onClick = { onEvent(AuthEvent.Submit) }, enabled = state.canResend(System.currentTimeMillis())) {
                    ResendLabel(secondsLeft, state)
                }
            }
        }
        // Login always shows the password field and main button; register and reset show them only
        // at the CODE step. For example, REGISTER before CODE shows just the email field and the
        // resend row.
        if (!needsCode || state.step == AuthStep.CODE) {
            OutlinedTextField(
                value = state.password,
                onValueChange = ValueMapper(2, send),
                label = PasswordHintText(state) as @Composable () -> Unit,
                singleLine = true,
                enabled = !state.busy,
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                modifier = Modifier.fillMaxWidth().onFocusChanged(ValueMapper(5, DispatchFunction(11, keyboard) as (Any?) -> Unit)).semantics(properties = DispatchPredicate(18) as SemanticsPropertyReceiver.() -> Unit),
            )
            val event = when (state.mode) {
                AuthMode.LOGIN -> AuthEvent.Confirm
                AuthMode.REGISTER -> AuthEvent.Register
                AuthMode.RESET_PASSWORD -> AuthEvent.Reset
            }
            // The button checks only busy, and field checks happen after the event. For example,
            // the reset path turns a bad email or a password under 8 characters into an error
            // without a network call.
            Button(onClick = { onEvent(event) }, enabled = !state.busy, modifier = Modifier.fillMaxWidth()) {
                when (state.mode) {
                    AuthMode.LOGIN -> LoginButtonText()
                    AuthMode.REGISTER -> CreateAccountButtonText()
                    AuthMode.RESET_PASSWORD -> ResetPasswordButtonText()
                }
            }
        }
        // Error and notice are independent, so both lines can show at once.
        state.error?.let { Text(it.displayMessage, color = AppTheme.colors.error) }
        state.notice?.let { Text(it, color = AppTheme.colors.textSecondary) }
        Row {
            TextButton(onClick = { onEvent(AuthEvent.SwitchMode) }, enabled = !state.busy) { SwitchModeLabel(state) }
            // The forgot-password link exists only in login mode. The mode switch beside it is
            // always shown but is disabled while busy.
            if (state.mode == AuthMode.LOGIN) {
                TextButton(onClick = { onEvent(AuthEvent.ForgotPassword) }, enabled = !state.busy) { ForgotPasswordLinkText() }
            }
        }
    }
}

/** 会话过期等原因回到登录页时，页顶的说明。 */
@Composable
fun AuthSessionExpiredNotice(message: String, modifier: Modifier = Modifier) {
    Text(
        text = message,
        color = AppTheme.colors.warning,
        modifier = modifier.fillMaxWidth().padding(horizontal = Dimens.horizontal, vertical = Dimens.small),
    )
}

/** 清掉焦点并收起输入法。 */
suspend fun runAndHideKeyboard(focusManager: FocusManager?, keyboard: SoftwareKeyboardController?, view: View) {
    // Focus is cleared first so no text field is left holding focus when the keyboard is hidden.
    focusManager?.clearFocus()
    keyboard?.hide()
    // Suspends once so other pending work can run before the platform-level hide below.
    yield()
    // A second hide through InputMethodManager on this view's window token; when the service is
    // unavailable this step is skipped.
    view.context.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(view.windowToken, 0)
}
