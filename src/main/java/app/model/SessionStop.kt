/*
 * Carries a session.stop message; the reason serializes as StopReason's bare string.
 */
package app.model

import kotlinx.serialization.Serializable

@Serializable
@WireVariant("session.stop")
data class SessionStop(
    val reason: StopReason,
)
