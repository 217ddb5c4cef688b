/*
 * Holds quota fields that may all be null. quotaMs and productId return remainingMs and
 * purchaseUrl unchanged, and withRemaining builds a new state that keeps only exhaustedAtMs from
 * the original.
 */
package app.auth2

/**
 * 额度状态，各字段可空：
 * **remainingMs** 剩余时长 · **purchaseUrl** 购买链接 · **exhaustedAtMs** 用尽的时间点
 */
data class QuotaState(
    val remainingMs: Long?,
    val purchaseUrl: String?,
    val exhaustedAtMs: Long?,
) {
    val quotaMs: Long? get() = remainingMs
    val productId: String? get() = purchaseUrl

    companion object {
        // 换掉剩余时长与购买链接，保留用尽时间
        fun withRemaining(q: QuotaState, remainingMs: Long?, purchaseUrl: String?) =
            QuotaState(remainingMs, purchaseUrl, q.exhaustedAtMs)
    }
}
