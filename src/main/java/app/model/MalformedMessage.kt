/*
 * A ServerMessage holding only a reason text and a code, BAD_MESSAGE unless given.
 */
package app.model

data class MalformedMessage(val reason: String, val code: String = "BAD_MESSAGE") : ServerMessage
