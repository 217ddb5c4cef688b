package app.translation.state

object RetryDefaults {
    /** Waits before reconnect attempts 1, 2, 3...; later attempts keep the last one. */
    val backoffMs: List<Long> = listOf(1_000L, 2_000L, 5_000L, 10_000L, 30_000L)
}
