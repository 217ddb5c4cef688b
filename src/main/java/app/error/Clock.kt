package app.error

/**
 * Wall-clock time in epoch milliseconds; callers name the reading in several ways.
 */
fun interface Clock {
    fun now(): Long

    fun nowMs(): Long = now()

    fun nowMillis(): Long = now()

    fun currentTimeMillis(): Long = now()

    /**
     * For measuring intervals.
     */
    fun elapsedMillis(): Long = now()
}
