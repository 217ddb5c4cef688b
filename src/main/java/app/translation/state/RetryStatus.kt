/*
 * Immutable snapshot of reconnect progress. Its defaults describe an idle state with no attempts,
 * no delay, no resume and no error.
 */
package app.translation.state

data class RetryStatus(
    val phase: ReconnectPhase = ReconnectPhase.IDLE,
    val attempt: Int = 0,
    val nextDelayMs: Long = 0,
    val canResume: Boolean = false,
    val lastError: String? = null,
) {
    override fun toString(): String =
        "Snapshot(phase=$phase, attempt=$attempt, nextDelayMs=$nextDelayMs, canResume=$canResume, lastError=$lastError)"
}
