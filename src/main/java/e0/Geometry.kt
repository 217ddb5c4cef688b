package e0

import androidx.compose.ui.geometry.Rect

typealias d_2 = Rect

/** An offset packed in [a]: x in the high 32 bits, y in the low, each a float's bits. */
class c_2(@JvmField val a: Long) {
    companion object {
        /** The x of a packed offset. */
        @JvmStatic
        fun e(packed: Long): Float = Float.fromBits((packed shr 32).toInt())
    }
}
