package app.model

/**
 * token and resumeSessionId may each be null, and nothing here ties them together.
 */
data class Hello(
    val v: Int,
    val client: ClientInfo,
    val audio: AudioConfig,
    val token: String?,
    val resumeSessionId: String?,
)
