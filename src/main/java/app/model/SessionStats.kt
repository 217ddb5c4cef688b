package app.model

/**
 * The totals a session.ended frame reports.
 */
data class SessionStats(
    val windows: Int,
    val finals: Int,
    val drafts: Int,
    val maskedCount: Int,
    val p50FinalLatMs: Int,
    val p90FinalLatMs: Int,
)
