/*
 * A ServerMessage holding a raw type string with its Envelope, without serialization annotations,
 * unlike the variant classes.
 */
package app.model

data class UnknownMessage(val type: String, val envelope: Envelope) : ServerMessage
