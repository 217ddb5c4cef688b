/*
 * Draws a toggle switch whose knob slides along the track. When checked, the border and the knob
 * both take the primary colour. Track and knob sizes come from the shared dimension tokens, and
 * the knob position animates over 160 ms with the remembered motion specs.
 */
package app.ui.language

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.ui.modifier.outlineBorder

@Composable
fun SquareSwitch(
    checked: Boolean,
    onChange: (Boolean) -> Unit,
    label: String
) {
    val colors = ThemeAccessors.colors
    val dimens = Dimens

    val motionSpecs = rememberMotionSpecs()

    val switchWidth = dimens.extraWidth + dimens.baseSize
    val switchHeight = dimens.baseSize + dimens.extraHeight
    // The knob is one inset shorter than the track and the padding is half an inset, so with
    // CenterStart alignment the knob sits with equal gaps above, below and at the start.
    val knobSize = switchHeight - dimens.inset
    val padding = dimens.inset / 2
    val trackColor = colors.surface
    val borderColor = if (checked) colors.primary else colors.outline
    val knobColor = if (checked) colors.primary else colors.onSurfaceVariant
    val shape = RoundedCornerShape(CornerTokens.radius)

    // 选中时滑块移到轨道末端
    val offsetTarget = if (checked) switchWidth.value - knobSize.value - (padding.value * 2) else 0f

    // Animate the knob's horizontal position
    val knobOffset by animateDpAsState(
        targetValue = offsetTarget.dp,
        animationSpec = motionSpecs.transitionSpec(
            durationMillis = 160
        ),
        label = "squareSwitchKnob"
    )

    // Clip comes before background so the fill follows the shape. Padding comes last, so it insets
    // only the knob while the toggle area covers the whole track.
    Box(
        modifier = Modifier
            .size(switchWidth, switchHeight)
            .clip(shape)
            .background(trackColor)
            .outlineBorder(borderColor, shape)
            .toggleable(value = checked, enabled = true, role = Role.Switch, onValueChange = onChange)
            .semantics { contentDescription = label } // Accessibility
            .padding(horizontal = padding),
        contentAlignment = Alignment.CenterStart
    ) {
        // The offset is measured inside the padding. With width 40, knob 18 and padding 3, the
        // checked target is 40 − 18 − 6 = 16, which leaves the knob 3 from the end edge, matching
        // the start.
        Box(
            modifier = Modifier
                .offset(x = knobOffset) // Apply the animated offset
                .size(knobSize)
                .clip(shape)
                .background(knobColor)
        )
    }
}
