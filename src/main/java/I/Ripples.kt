package I

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.collection.MutableObjectList
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.DrawModifierNode
import kotlinx.coroutines.CoroutineScope

typealias i_2 = RippleAlpha

/** pressedAlpha */
val i_2.d: Float get() = pressedAlpha

/** A view that draws ripples: [b] starts one for a press, [d] ends it. */
abstract class u_2(context: Context) : View(context) {
    abstract fun b(interaction: PressInteraction.Press, bounded: Boolean, size: Long, radius: Int, color: ULong, alpha: Float, onInvalidate: () -> Unit)

    abstract fun d()
}

/** A ripple's instance: [r] is its hover, focus and drag layer. */
abstract class v_2 {
    abstract val r: F_2
}

/**
 * The ripple drawn by a host view: [w] is the view group it is drawn in, [x] its container, [y]
 * the host view of the current press; [s] bounded, [A] size, [B] radius, [u] the colour, [v] the
 * alphas and [C] redraws.
 */
abstract class a_2 : v_2() {
    abstract val w: ViewGroup
    abstract var x: C_2?
    abstract val y: MutableState<u_2?>
    abstract val s: Boolean
    abstract val A: Long
    abstract val B: Int
    abstract val u: State<Color>
    abstract val v: State<i_2>
    abstract val C: () -> Unit
}

/** The view group that holds the ripple views of a window; [a] hands out one for a ripple. */
abstract class C_2(context: Context) : ViewGroup(context) {
    abstract fun a(node: a_2): u_2

    companion object {
        /** The ripple container among [view]'s children. */
        @JvmStatic
        fun a(view: ViewGroup): C_2 = (0 until view.childCount).firstNotNullOf { view.getChildAt(it) as? C_2 }
    }
}

/**
 * A ripple node: presses go to [Y0] once it has a size ([L]), before that into [M]; other
 * interactions go to its state layer [I_3], made from [H] (bounded) and [E] (the alphas).
 */
abstract class y_2 : Modifier.Node(), DrawModifierNode {
    abstract val L: Boolean
    abstract val M: MutableObjectList<PressInteraction>
    abstract var I_3: F_2?
    abstract val H: Boolean
    abstract val E: () -> i_2

    abstract fun Y0(interaction: PressInteraction)
}

/** add */
fun <E> MutableObjectList<E>.a(element: E) = add(element)

/** The hover, focus and drag interactions under way on a ripple, latest last. */
class F_2(val bounded: Boolean, val rippleAlpha: () -> i_2) {
    val interactions = ArrayList<Interaction>()

    fun d(interaction: Interaction, scope: CoroutineScope) {
        when (interaction) {
            is HoverInteraction.Exit -> interactions.remove(interaction.enter)
            is FocusInteraction.Unfocus -> interactions.remove(interaction.focus)
            is DragInteraction.Stop -> interactions.remove(interaction.start)
            is DragInteraction.Cancel -> interactions.remove(interaction.start)
            else -> interactions.add(interaction)
        }
    }
}
