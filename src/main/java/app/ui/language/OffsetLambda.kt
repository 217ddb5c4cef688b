/*
 * Turns animation progress into a downward offset that shrinks to zero: maxOffset 40 at progress
 * 0.25 gives 40 × 0.75 = 30 px, and progress 1 gives 0.
 */
package app.ui.language

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

class OffsetLambda(
    private val progress: Animatable<Float, AnimationVector1D>,
    private val maxOffset: Float
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        val density = p1 as Density
        val offset = (maxOffset * ((1f - progress.value))).roundToInt()
        return IntOffset(0, offset)
    }
}
