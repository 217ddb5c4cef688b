package app.auth3

import android.view.View
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

class HideKeyboardOnModeChange(
    private val focusManager: FocusManager,
    private val keyboard: SoftwareKeyboardController,
    private val view: View,
    ) {
    /**
     * Unlike HideKeyboardOnStepChange, this runs with no busy check and no step check.
     */
    suspend fun run() {
    runAndHideKeyboard(focusManager, keyboard, view)

}
}
