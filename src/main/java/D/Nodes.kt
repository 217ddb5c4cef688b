package D

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.ui.geometry.Offset

/** A node whose offset [K] follows its target, animated or snapped. */
abstract class i_2 {
    abstract val K: Animatable<Offset, AnimationVector2D>
}

/** A node that asks for focus unless [f] is set. */
abstract class P_2 {
    abstract val f: Boolean
}
