package x0

import android.content.Context
import android.graphics.Rect
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.platform.WindowInfo

typealias p1_2 = WindowInfo

/** isWindowFocused */
fun p1_2.a(): Boolean = isWindowFocused

object t0 {
    @JvmField
    val r = LocalWindowInfo
}

/** The compose view: [placementScope] places its root. */
abstract class u_2(context: Context) : ViewGroup(context) {
    abstract val placementScope: Any

    companion object {
        /** The view group's own key dispatch, ahead of compose's. */
        @JvmStatic
        fun a(view: u_2?, event: KeyEvent?): Boolean = view!!.dispatchKeyEvent(event)
    }
}

/**
 * A scrollable node as the accessibility delegate saw it last: its semantics id [q], its ranges
 * [u] and [v] and their values [s] and [t] read then.
 */
abstract class Z0_2 {
    abstract val q: Int
    abstract val u: Range?
    abstract val v: Range?
    abstract var s: Float?
    abstract var t: Float?

    /** A scroll range: [a] reads its value. */
    interface Range {
        val a: () -> Any?
    }
}

/** A semantics node [a] as the accessibility delegate knows it; [a.c] is its layout node. */
abstract class b1_2 {
    abstract val a: Node?

    interface Node {
        val c: Any?
    }
}

/**
 * The accessibility delegate of view [d]: [n] the focused virtual node, [o] its node info, [q]
 * and [r] the pending horizontal and vertical scroll ranges.
 */
abstract class E_2 {
    abstract val d: View
    abstract val n: Int
    abstract val o: NodeInfo?
    abstract val q: Ranges
    abstract val r: Ranges

    /** The virtual node id of a semantics id. */
    abstract fun w(id: Int): Int

    /** The current semantics nodes by id. */
    abstract fun l(): Nodes

    /** A node's bounds on screen. */
    abstract fun c(node: b1_2): Rect

    /** Reports a change under [layoutNode]. */
    abstract fun s(layoutNode: Any)

    interface NodeInfo {
        val a: AccessibilityNodeInfo
    }

    interface Ranges {
        fun h(id: Int, range: Z0_2.Range)
    }

    interface Nodes {
        fun e(id: Int): Any?
    }
}
