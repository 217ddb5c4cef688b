/*
 * Carries a state string, backlog_ms and rtt_ms integers and an optional reason, without a
 * WireVariant tag.
 */
package app.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SessionStateMsg(
    val state: String,
    @SerialName("backlog_ms") val backlogMs: Int,
    @SerialName("rtt_ms") val rttMs: Int,
    val reason: String? = null,
)
