package app.model

/**
 * body is typed Any, so callers must check its type before use. envelope keeps the frame.
 */
data class KnownMessage(val body: Any, val envelope: Envelope) : ServerMessage
