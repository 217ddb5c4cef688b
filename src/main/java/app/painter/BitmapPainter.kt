/*
 * Draws one whole ImageBitmap, stretched to fill the area of the DrawScope it is given. It uses
 * the alpha and color filter passed down through Painter.draw. The source rectangle is fixed at
 * the full image from offset zero, and sampling quality is fixed at Low. Painter.draw calls
 * setAlpha and setColorFilter only when a value changes; onDraw then reads the stored values.
 */
package app.painter

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize

internal class BitmapPainter(
    private val image: ImageBitmap,
) : Painter() {
    private val intrinsicSize: IntSize = IntSize(image.width, image.height)
    private var alpha: Float = 1.0f
    private var colorFilter: ColorFilter? = null

    override fun setAlpha(alpha: Float) {
        this.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        this.colorFilter = colorFilter
    }

    /**
     * Reports the bitmap's pixel size as floats; for example, a 64x32 image gives Size(64f, 32f).
     */
    override fun getIntrinsicSize(): Size = size.toSize()
    private val srcOffset: IntOffset = IntOffset.Zero
    private val filterQuality: FilterQuality = FilterQuality.Low
    private val size: IntSize

    /**
     * With a zero offset and the full image size, this holds unless the bitmap reports negative
     * dimensions.
     */
    init {
        // The source rectangle has to lie inside the image.
        require(
            srcOffset.x >= 0 && srcOffset.y >= 0 &&
                intrinsicSize.width >= 0 && intrinsicSize.height >= 0 &&
                intrinsicSize.width <= image.width && intrinsicSize.height <= image.height
        )
        size = intrinsicSize
    }

    override fun onDraw(drawScope: DrawScope) {
        drawScope.drawImage(
            image = image,
            srcOffset = srcOffset,
            srcSize = intrinsicSize,
            dstSize = IntSize(Math.round(drawScope.size.width), Math.round(drawScope.size.height)),
            alpha = alpha,
            colorFilter = colorFilter,
            filterQuality = filterQuality,
        )
    }

    /**
     * alpha and colorFilter are left out of equality and hashCode, so two painters over equal
     * images compare equal whatever they were last drawn with.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BitmapPainter) return false
        if (this.image != other.image) return false
        if (srcOffset != other.srcOffset) return false
        if (intrinsicSize != other.intrinsicSize) return false
        if (filterQuality != other.filterQuality) return false
        return true
    }

    override fun hashCode(): Int {
        var result = image.hashCode()
        result = 31 * result + srcOffset.hashCode()
        result = 31 * result + intrinsicSize.hashCode()
        result = 31 * result + filterQuality.hashCode()
        return result
    }

    override fun toString(): String {
        // The else branch names any FilterQuality value other than the four listed.
        return "BitmapPainter(image=$image, srcOffset=${srcOffset}, srcSize=${intrinsicSize}, " +
            "filterQuality=${when (filterQuality) {
                FilterQuality.None -> "None"
                FilterQuality.Low -> "Low"
                FilterQuality.Medium -> "Medium"
                FilterQuality.High -> "High"
                else -> "Unknown"
            }})"
    }
}
