package T5

object d_2 {
    /** A packed int size as a packed float size. */
    @JvmStatic
    fun x0(size: Long): Long {
        val width = (size shr 32).toInt().toFloat()
        val height = size.toInt().toFloat()
        return (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)
    }
}
