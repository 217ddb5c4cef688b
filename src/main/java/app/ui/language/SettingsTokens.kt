/*
 * Settings aliases of shared tokens: label size, touch target and corner radius.
 */
package app.ui.language

import androidx.compose.ui.unit.sp

object FontSizes {
    val label = 12.sp
}

object TouchTarget {
    val minSize = MinTouchTargetSize
}

object Dimensions {
    val cornerRadius = CornerRadii.large
}
