@file:JvmName("DragShadowDrawing")

package drag

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

// DragShadow keeps its size as a packed Size: the width's float bits high, the height's low.
private fun unpack(size: Long): Size = Size(Float.fromBits((size ushr 32).toInt()), Float.fromBits(size.toInt()))

/**
 * Draws [drawBlock] on [canvas] at [size] with [density], always left to right. The draw scope's
 * own density, direction, canvas and size are put back once drawBlock returns.
 */
fun drawShadow(canvas: android.graphics.Canvas, density: Density, size: Long, drawBlock: (DrawScope) -> Unit) {
    CanvasDrawScope().draw(density, LayoutDirection.Ltr, Canvas(canvas), unpack(size)) { drawBlock(this) }
}

fun widthPx(density: Density, size: Long): Int = with(density) { unpack(size).width.toDp().roundToPx() }

fun heightPx(density: Density, size: Long): Int = with(density) { unpack(size).height.toDp().roundToPx() }
