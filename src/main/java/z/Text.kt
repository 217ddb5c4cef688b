package z

import F0.c_2
import F0.f_2

/** The interaction mask's holder: [a] takes the mask of active hover (2), focus (1) and press (4). */
abstract class A0_2 {
    abstract val a: MaskState

    interface MaskState {
        fun i(mask: Int)
    }
}

/** A text selection handle. */
enum class o0_2 { Cursor, SelectionStart, SelectionEnd }

/** An IME action event: [c] is the action's code. */
abstract class y0 {
    abstract val c: Int
}

/** A text field's IME scope: [u] runs its actions. */
abstract class z0_2 {
    abstract val u: ActionRunner

    interface ActionRunner {
        fun a(action: L0.l_2)
    }
}

/** The text [a] with link annotators [d]; [c] caches the text with them applied. */
abstract class h1_2 {
    abstract val a: f_2
    abstract var c: f_2?
    abstract val d: List<Any?>
}

/** What link annotators write into. */
class H0_2(val builder: c_2)
