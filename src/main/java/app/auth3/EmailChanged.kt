/*
 * Event that carries the new text of the email field.
 */
package app.auth3

data class EmailChanged(val value: String) : AuthEvent
