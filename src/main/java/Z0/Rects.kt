package Z0

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size

object i_2 {
    /** The rectangle at packed offset [offset] of packed size [size]. */
    @JvmStatic
    fun b(offset: Long, size: Long): Rect = Rect(
        Offset(Float.fromBits((offset shr 32).toInt()), Float.fromBits(offset.toInt())),
        Size(Float.fromBits((size shr 32).toInt()), Float.fromBits(size.toInt())),
    )
}

/** coerceIn */
fun j_2.v(value: Int, min: Int, max: Int): Int = value.coerceIn(min, max)

/** coerceIn */
fun j_2.u(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)
