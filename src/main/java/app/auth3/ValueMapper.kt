package app.auth3

import android.net.Uri
import d0.a
import d0.r_2

class ValueMapper(
    private val kind: Int,
    private val next: (Any?) -> Unit,
    ) : (Any?) -> Unit {
    override fun invoke(v: Any?) {
    // Kinds 0, 2 and 4 wrap a String in an edit event. Kinds 1, 3 and 5 forward r_2.a(). Any other
    // kind forwards a Uri as text, and a null Uri forwards nothing.
    when (kind) {
        0 -> next(EmailChanged(v as String))
        1 -> next((v as r_2).a())
        2 -> next(PasswordChanged(v as String))
        3 -> next((v as r_2).a())
        4 -> next(CodeChanged(v as String))
        5 -> next((v as r_2).a())
        else -> (v as Uri?)?.let { next(it.toString()) }
    }
}

}
