package d0

import androidx.compose.ui.focus.FocusRequesterModifierNode
import androidx.compose.ui.focus.requestFocus

object d_2 {
    /** requestFocus */
    @JvmStatic
    fun B(node: FocusRequesterModifierNode?) {
        node!!.requestFocus()
    }
}

/** A focus target: [W0] fetches its focus properties. */
abstract class s_2 {
    abstract fun W0(): Any?
}
