package app.model

/**
 * message is typed Any, so callers must check its type before use. wire keeps the envelope.
 */
data class Known(val message: Any, val wire: Envelope) : ServerMessage
