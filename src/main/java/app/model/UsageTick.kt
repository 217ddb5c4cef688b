package app.model

/**
 * Periodic usage report; activeSessions counts the account's concurrent sessions.
 */
data class UsageTick(
    val sessionMs: Long,
    val audioMs: Long,
    val billedMs: Long,
    val activeSessions: Int,
)
