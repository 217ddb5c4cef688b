/*
 * Wraps a stop-reason wire string, serialized as the bare string.
 */
package app.model

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class StopReason(val wireValue: String) {

    override fun toString(): String = wireValue

    companion object {
        // Stop reasons known to this client.
        val all = listOf(
            StopReason("user"),
            StopReason("timeout"),
            StopReason("error"),
            StopReason("switch"),
            StopReason("quota_exceeded"),
            StopReason("server_restart"),
        )
    }
}
