package app.auth3

import android.view.View
import d0.o_2
import x0.c1_2

class ViewRevealTask(
    private val dialogs: o_2,
    private val animator: c1_2,
    private val view: View,
    ) {
    /**
     * Unlike CredentialsRevealTask, this runs with no busy check and no step check.
     */
    suspend fun run() {
    runAndHideKeyboard(dialogs, animator, view)

}
}
