package u0

import androidx.compose.ui.layout.LocalPinnableContainer

object U_2 {
    @JvmField
    val a = LocalPinnableContainer
}

/** A node's layout coordinates: whether they are attached ([u]) and their packed size ([B]). */
abstract class r_2 {
    abstract fun u(): Boolean

    abstract fun B(): Long
}

/** The scope children are placed in. */
abstract class V_2 {
    /** Makes [placeable] follow this scope's frame of reference before it is placed. */
    abstract fun a(placeable: W_2)

    companion object {
        @JvmStatic
        fun a(scope: Any, placeable: W_2) = (scope as V_2).a(placeable)
    }
}

/**
 * A measured child: [E] the lookahead owner it is placed through, if any, [u] its packed
 * offset; [h1] places it on a layer, [f0] with a layer block.
 */
abstract class W_2 {
    abstract val E: Owner?
    abstract val u: Long

    abstract fun h1(position: Long, zIndex: Float, layer: Any)

    abstract fun f0(position: Long, zIndex: Float, layerBlock: Any?)

    /** Its placement scope [y]. */
    interface Owner {
        val y: Any
    }
}
