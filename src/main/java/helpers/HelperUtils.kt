package helpers

import colors.ColorMath

object HelperUtils {
    /** The distance pair (dx, dy) packed as an Offset. */
    @JvmStatic
    fun distance(dx: Float, dy: Float): Long = ColorMath.pack(dx, dy)
}
