package app.auth3

import android.view.View
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

class ViewRevealTask(
    private val dialogs: FocusManager,
    private val animator: SoftwareKeyboardController?,
    private val view: View,
    ) {
    /**
     * Unlike CredentialsRevealTask, this runs with no busy check and no step check.
     */
    suspend fun run() {
    runAndHideKeyboard(dialogs, animator, view)

}
}
