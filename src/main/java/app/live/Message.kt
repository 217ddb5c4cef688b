/*
 * A LiveEvent that wraps one payload of any type, unchanged.
 */
package app.live

data class Message(val message: Any) : LiveEvent
