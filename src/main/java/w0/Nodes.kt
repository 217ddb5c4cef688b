package w0

import D0.i_2
import O.d_2
import Y.q_2
import androidx.compose.runtime.CompositionLocal
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.SemanticsModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.node.requireView

typealias l0_2 = SemanticsModifierNode

/** shouldClearDescendantSemantics */
fun l0_2.r0(): Boolean = shouldClearDescendantSemantics

/** shouldMergeDescendantSemantics */
fun l0_2.v0(): Boolean = shouldMergeDescendantSemantics

/** applySemantics */
fun l0_2.S(receiver: i_2) = receiver.applySemantics()

object f_2 {
    /** currentValueOf */
    @JvmStatic
    fun <T> i(node: CompositionLocalConsumerModifierNode?, local: CompositionLocal<T>): T = node!!.currentValueOf(local)

    /** invalidateDraw */
    @JvmStatic
    fun n(node: DrawModifierNode) = node.invalidateDraw()

    /** Takes the node put on [stack] last, null once it is empty. */
    @JvmStatic
    fun f(stack: d_2?): q_2? = if (stack == null || stack.size == 0) null else stack.content[--stack.size]
}

object G {
    /** The view that hosts [node]. */
    @JvmStatic
    fun a(node: Any?): Any = (node as DelegatableNode).requireView()
}

/** A layout node: [L] is the chain of its modifier nodes, [L.f] its head and [L.e] its tail. */
abstract class D_2 {
    abstract val L: Chain

    interface Chain {
        val e: Any?
        val f: Any?
    }
}

/** The tail of a node chain. */
open class m0_2 : q_2()

/** A node that delegates to others: [E] is its first delegate. */
open class n_2 : q_2() {
    @JvmField
    var E: q_2? = null
}

/** The placeable a layout node's delegate measured ([a]) and places ([a()]). */
abstract class K_2 {
    abstract val a: Any?

    abstract fun a(): u0.W_2
}

/** Where a child is placed: [S] position, [T] z index, [R] its layer or else [Q] its layer block. */
abstract class J_2 {
    abstract val Q: Any?
    abstract val R: Any?
    abstract val S: Long
    abstract val T: Float
}

/** An owner of focus callbacks. */
interface M_2

/** The scope a focus callback gets: the [owner] it runs for. */
class L_2(val owner: M_2)

/** A node whose [q] holds its focus callback. */
abstract class i0_2 {
    abstract val q: Callbacks

    interface Callbacks {
        fun o(): c4.k_2?
    }
}
