package colors

import androidx.compose.ui.geometry.Rect

/** Two floats packed in one long as Compose packs an Offset: r in the high 32 bits, g in the low. */
class ColorMath(@JvmField val packed: Long) {
    companion object {
        @JvmStatic
        fun r(packed: Long): Float = Float.fromBits((packed ushr 32).toInt())

        @JvmStatic
        fun g(packed: Long): Float = Float.fromBits(packed.toInt())

        @JvmStatic
        fun pack(r: Float, g: Float): Long = (r.toRawBits().toLong() shl 32) or (g.toRawBits().toLong() and 0xffffffffL)

        @JvmStatic
        fun plus(a: Long, b: Long): Long = pack(r(a) + r(b), g(a) + g(b))
    }
}

/** A corner radius packed as [ColorMath] packs its pair: x high, y low. */
object RadiusMath {
    @JvmStatic
    fun x(radius: Long): Float = ColorMath.r(radius)

    @JvmStatic
    fun y(radius: Long): Float = ColorMath.g(radius)
}

/** Something laid out within bounds. */
interface Bounded {
    fun bounds(): Rect
}
