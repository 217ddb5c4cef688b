package C

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequesterModifierNode
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode

/** A node that reads composition locals: [I] is told of each step; [C_3] with window focus makes a step 1, else 2. */
abstract class h0_2 : Modifier.Node(), CompositionLocalConsumerModifierNode {
    abstract val I: Listener
    abstract val C_3: Boolean

    interface Listener {
        fun b()
    }
}

/** A text field's node: [d1] whether it is focused, [c1] what an IME action is passed on to. */
abstract class v0_2 : Modifier.Node(), FocusRequesterModifierNode {
    abstract fun d1(): Boolean

    abstract fun c1(): Action?

    interface Action {
        fun i(value: Unit)
    }
}
