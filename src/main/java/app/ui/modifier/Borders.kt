/*
 * Border modifiers that draw a one-pixel Dp.Hairline outline in the given color along the shape.
 */
package app.ui.modifier

import androidx.compose.foundation.border
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

/** A hairline border in [color] following [shape]. */
fun Modifier.applyBorder(color: Color, shape: Shape): Modifier = border(Dp.Hairline, color, shape)

/**
 * This delegates to applyBorder, so the two always match.
 */
fun Modifier.outlineBorder(color: Color, shape: Shape): Modifier = applyBorder(color, shape)
