package F

import L0.z_2
import M.l0_2
import androidx.compose.ui.text.input.OffsetMapping
import z.o0_2

/**
 * A text field's selection: [i] the packed position of the dragged handle [p], [d] the field's
 * state, [l] its value and [b] the offset mapping of its visual transformation.
 */
abstract class e0_2 {
    abstract val d: TextState?
    abstract val p: l0_2
    abstract val b: OffsetMapping

    abstract fun i(): e0.c_2?

    abstract fun l(): z_2

    /** [a] lays the text out, [d] returns its layout. */
    interface TextState {
        val a: TextDelegate?

        fun d(): LayoutResult?
    }

    interface TextDelegate {
        val a: F0.f_2?
    }

    /** [d] maps a position into the text's coordinates; [a] is the laid-out text. */
    interface LayoutResult {
        val a: Lines

        fun d(position: Long): Long
    }

    /** [e] the line of an offset, [f] and [g] its left and right, [b] the lines' tops and bottoms. */
    interface Lines {
        val b: Heights

        fun e(offset: Int): Int

        fun f(line: Int): Float

        fun g(line: Int): Float
    }

    interface Heights {
        fun d(line: Int): Float

        fun b(line: Int): Float
    }
}

/** originalToTransformed */
fun OffsetMapping.j(offset: Int): Int = originalToTransformed(offset)

object h0_2 {
    /** Cases of [o0_2] by ordinal: the cursor and the start take the selection's start. */
    @JvmField
    val `$SwitchMap$z$o0_2` = IntArray(o0_2.entries.size).also { map ->
        map[o0_2.Cursor.ordinal] = 1
        map[o0_2.SelectionStart.ordinal] = 2
        map[o0_2.SelectionEnd.ordinal] = 3
    }
}
