package app.util

/** One step of a data-class style hash: (acc + value's hash) × multiplier. */
object HashCombiner {
    @JvmStatic
    fun combine(acc: Int, multiplier: Int, value: Long): Int = (acc + value.hashCode()) * multiplier
}
