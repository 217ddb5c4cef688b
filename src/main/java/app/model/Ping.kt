package app.model

import kotlinx.serialization.Serializable

/** Asks the server for a pong echoing ts. */
@Serializable
@WireVariant("ping")
data class Ping(val ts: Long)
