package app.model

/**
 * Reply to a ping: ts echoes the client's ping time, serverTsMs is the server's clock.
 */
data class Pong(val ts: Long, val serverTsMs: Long)
