package R0

/** A size packed in [a]: width in the high 32 bits, height in the low. */
class j_2(@JvmField val a: Long) {
    companion object {
        /** Whether two packed sizes are the same. */
        @JvmStatic
        fun a(first: Long, second: Long): Boolean = first == second
    }
}

object h_2 {
    /** Adds two packed int offsets (x in the high 32 bits). */
    @JvmStatic
    fun c(first: Long, second: Long): Long {
        val x = (first shr 32).toInt() + (second shr 32).toInt()
        val y = first.toInt() + second.toInt()
        return (x.toLong() shl 32) or (y.toLong() and 0xffffffffL)
    }
}
