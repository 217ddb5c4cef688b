/*
 * Wraps runAndHideKeyboard so that the auth state held since construction decides whether it runs.
 */
package app.auth3

import android.view.View
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

class HideKeyboardOnStepChange(
    private val state: AuthUi,
    private val focusManager: FocusManager,
    private val keyboard: SoftwareKeyboardController,
    private val view: View,
    ) {
    /** 忙碌时不动；不在验证码步骤时才执行。 */
    suspend fun run() {
    // This check comes first, so a busy state skips the call on either step.
    if (state.busy) return
    // With the two AuthStep values, only CREDENTIALS reaches the call.
    if (state.step != AuthStep.CODE) runAndHideKeyboard(focusManager, keyboard, view)
}
}
