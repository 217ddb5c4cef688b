/*
 * Event that carries the new text of the verification code field.
 */
package app.auth3

data class CodeChanged(val value: String) : AuthEvent
