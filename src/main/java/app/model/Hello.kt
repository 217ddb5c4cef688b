/*
 * Serializable hello with client info, audio config, optional token and resumeSessionId.
 */
package app.model

import kotlinx.serialization.Serializable

@Serializable
@WireVariant("hello")
data class Hello(
    val v: Int,
    val client: ClientInfo,
    val audio: AudioConfig,
    val token: String?,
    val resumeSessionId: String?,
)
