/*
 * Adds a press animation to any modifier. While the interaction source reports a press, the
 * content scales to 97% over a 90 ms transition, and it returns to full size on release.
 */
package app.ui.language

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp

// 最小触控区域尺寸
val MinTouchTargetSize = 48.dp

@Composable
fun Modifier.pressFeedback(
    interactionSource: InteractionSource,
    motionSpecs: MotionSpecs = rememberMotionSpecs()
): Modifier {
    val isPressed by interactionSource.collectIsPressedAsState()
    val scale by animateFloatAsState(
        targetValue = if (isPressed) 0.97f else 1f,
        animationSpec = motionSpecs.transitionSpec(durationMillis = 90),
        label = "pressFeedback"
    )
    // Scaling in the graphics layer changes only drawing, so layout size and touch bounds stay the
    // same.
    return this.graphicsLayer {
        scaleX = scale
        scaleY = scale
    }
}
