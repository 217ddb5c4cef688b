package app.model

/**
 * Keeps the unrecognised type and its full envelope, so nothing is dropped.
 */
data class Unknown(val type: String, val wire: Envelope) : ServerMessage
