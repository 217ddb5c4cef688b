package app.auth3

import android.view.View
import d0.o_2
import x0.c1_2

class CredentialsRevealTask(
    private val state: AuthUi,
    private val dialogs: o_2,
    private val animator: c1_2,
    private val view: View,
    ) {
    /** 忙碌时不动；不在验证码步骤时才执行。 */
    suspend fun run() {
    if (state.busy) return
    // On the CODE step nothing runs, so the keyboard stays as it is.
    if (state.step != AuthStep.CODE) runAndHideKeyboard(dialogs, animator, view)
}
}
