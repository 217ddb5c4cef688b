package app.diagnostics

/** 日志上报的退避：1 s 起每次翻倍，封顶 30 s。 */
internal object RetryPolicy {
    fun delayForAttempt(attempt: Int): Long = (1000L shl attempt.coerceIn(0, 5)).coerceAtMost(30_000L)
}
