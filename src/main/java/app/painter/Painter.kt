package app.painter

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.LayoutDirection

/**
 * A [Painter] draws into the provided [DrawScope]. Classes that extend [Painter]
 * draw into it each time [onDraw] is invoked.
 */
abstract class Painter {
    /**
     * These cache the last values given to draw, so setAlpha and setColorFilter fire only on a
     * change. A first draw with alpha 1 and no filter calls neither, so subclasses must start with
     * the same defaults.
     */
    private var alpha: Float = 1.0f
    private var colorFilter: ColorFilter? = null

    /**
     * Layout direction here refers to [layoutDirection] of [DrawScope]
     * when we are going to draw the [Painter].
     */
    private var layoutDirection: LayoutDirection = LayoutDirection.Ltr

    /**
     * Return the intrinsic size of the painter.
     */
    abstract fun getIntrinsicSize(): Size

    /**
     * Paint this in the supplied draw scope with the given alpha and color filter
     */
    fun draw(
        drawScope: DrawScope,
        size: Size,
        alpha: Float,
        colorFilter: ColorFilter?
    ) {
        if (this.alpha != alpha) {
            setAlpha(alpha)
            this.alpha = alpha
        }
        if (this.colorFilter != colorFilter) {
            setColorFilter(colorFilter)
            this.colorFilter = colorFilter
        }
        val layoutDirection = drawScope.layoutDirection
        if (this.layoutDirection != layoutDirection) {
            this.layoutDirection = layoutDirection
        }
        // Insetting only the right and bottom edges shrinks the scope to size, anchored top-left:
        // a 200x100 scope drawn at 150x80 is inset by 50 and 20.
        val translateX = drawScope.size.width - size.width
        val translateY = drawScope.size.height - size.height
        drawScope.drawContext.transform.inset(0.0f, 0.0f, translateX, translateY)
        // Alpha and filter changes above are recorded even when nothing is drawn below.
        try {
            // the drawing area is cut down to [size] from the top-left corner
            if (alpha > 0.0f && size.width > 0.0f && size.height > 0.0f) {
                onDraw(drawScope)
            }
        } finally {
            // Runs even if onDraw throws, so the caller's transform is always restored.
            drawScope.drawContext.transform.inset(-0.0f, -0.0f, -translateX, -translateY)
        }
    }

    /**
     * Called when [draw] is given a different alpha.
     */
    protected abstract fun setAlpha(alpha: Float)

    /**
     * Called when [draw] is given a different color filter.
     */
    protected abstract fun setColorFilter(colorFilter: ColorFilter?)

    /**
     * Draws the content into [drawScope]; the size to draw at is [DrawScope.size].
     */
    protected abstract fun onDraw(drawScope: DrawScope)
}
