/*
 * A LiveEvent reporting a disconnect reason and whether retrying is possible.
 */
package app.live

data class Disconnected(val reason: String, val retryable: Boolean) : LiveEvent
