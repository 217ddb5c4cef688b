package Y5

object h_2 {
    /** Packs two floats into one Long, [x] in the high 32 bits. */
    @JvmStatic
    fun a(x: Float, y: Float): Long = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
}
