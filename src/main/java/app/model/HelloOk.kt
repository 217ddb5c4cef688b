/*
 * Holds connection and session ids, resume flags, server time in milliseconds, limits and
 * features.
 */
package app.model

data class HelloOk(
    val v: Int,
    val connId: String,
    val sessionId: String,
    val resumed: Boolean,
    val serverTimeMs: Long,
    val limits: ServerLimits,
    val features: List<String>,
    val resumedAfterRestart: Boolean,
) {
    companion object
}
