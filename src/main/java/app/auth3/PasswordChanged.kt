/*
 * Event that carries the new text of the password field.
 */
package app.auth3

data class PasswordChanged(val value: String) : AuthEvent
