package app.auth3

import android.net.Uri
import androidx.compose.ui.focus.FocusState

class ValueMapper(
    private val kind: Int,
    private val next: (Any?) -> Unit,
    ) : (Any?) -> Unit {
    override fun invoke(v: Any?) {
    // Kinds 0, 2 and 4 wrap a String in an edit event. Kinds 1, 3 and 5 forward isFocused. Any other
    // kind forwards a Uri as text, and a null Uri forwards nothing.
    when (kind) {
        0 -> next(EmailChanged(v as String))
        1 -> next((v as FocusState).isFocused)
        2 -> next(PasswordChanged(v as String))
        3 -> next((v as FocusState).isFocused)
        4 -> next(CodeChanged(v as String))
        5 -> next((v as FocusState).isFocused)
        else -> (v as Uri?)?.let { next(it.toString()) }
    }
}

}
