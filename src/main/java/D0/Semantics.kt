package D0

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

typealias i_2 = SemanticsPropertyReceiver

object s_2 {
    /** Sets the content description read out for the node. */
    fun e(receiver: i_2, text: String) {
        receiver.contentDescription = text
    }
}
